package stream;

/** An okio source. */
public interface Source extends okio.Source {}
