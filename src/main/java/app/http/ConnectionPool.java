package app.http;

/** The pool whose lock guards the release of its connections. */
public final class ConnectionPool {}
