package continuation;

import coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/** Resumes its delegate once with the first result it is given. */
public class CancellableContinuationImpl implements CancellableContinuation {
    public final int d;
    public final CoroutineContext context;
    private final Continuation delegate;
    private boolean resumed;
    private Object state;

    public CancellableContinuationImpl(Continuation delegate, int resumeMode) {
        this.delegate = delegate;
        this.d = resumeMode;
        this.context = delegate.getContext();
    }

    public Object tryResume(Object value, Object idempotent, Function1 onCancellation) {
        if (resumed) {
            return null;
        }
        resumed = true;
        state = value;
        return ContinuationUtils.RESUME_TOKEN;
    }

    /** Hands the result on to the delegate. */
    public void k(int mode) {
        delegate.resumeWith(state);
    }

    public void resumeWith(Object result) {
        if (tryResume(result, null, null) != null) {
            k(d);
        }
    }
}
