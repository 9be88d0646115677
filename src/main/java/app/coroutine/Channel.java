package app.coroutine;

/** A channel that senders and receivers suspend on. */
public interface Channel {
}
