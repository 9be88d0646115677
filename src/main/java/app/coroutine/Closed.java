package app.coroutine;

/** The mark of a closed channel, with the cause it was closed with (null if none). */
public final class Closed {
    public final Throwable cause;

    public Closed(Throwable cause) {
        this.cause = cause;
    }
}
