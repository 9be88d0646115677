package app.http;

/** A marker value that is told apart from others by reference. */
public final class Sentinel {}
