package stream;

/** An okio buffered sink. */
public interface BufferedSink extends okio.BufferedSink {}
