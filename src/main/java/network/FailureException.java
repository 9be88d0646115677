package network;

/**
 * A request that failed: no answer, an error status or an answer that isn't JSON.
 */
public final class FailureException extends Exception {
    public FailureException(Throwable cause) {
        super(cause);
    }
}
