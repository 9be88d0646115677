package app.http;

/** What a response body belongs to. */
public class BodyOwner {}
