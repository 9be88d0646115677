package continuation;

/** A continuation that can be resumed at most once. */
public interface CancellableContinuation {
}
