package result;

/**
 * A result that holds the exception its operation failed with.
 */
public final class Failure extends Result {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
