package stream;

/** An okio sink. */
public interface Sink extends okio.Sink {}
