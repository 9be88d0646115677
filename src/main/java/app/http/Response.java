package app.http;

/** The response an interceptor returns. */
public class Response {}
