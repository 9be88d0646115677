package errors;

/** Thrown to a sender or receiver of a channel closed without a cause. */
public class ChannelClosedException extends IllegalStateException {
    public ChannelClosedException(String message) {
        super(message);
    }
}
