package app.http;

/** The call chain an interceptor is given. */
public interface Chain {}
