package app.http;

/** An outgoing request. */
public class Request {}
