package app.coroutine;

import errors.ChannelClosedException;
import continuation.CancellableContinuation;
import continuation.CancellableContinuationImpl;
import continuation.ContinuationUtils;
import result.Result;
import kotlin.Unit;
import kotlinx.coroutines.internal.ResumeToken;
import ui.CompatUtils;

/**
 * A pending send: holds the element and the suspended sender's continuation until a receiver or a
 * close resumes it.
 */
public class SendElement extends Send {
    public final Object element;
    public final CancellableContinuation continuation;

    /**
     * The element is always Unit here.
     */
    public SendElement(Unit unit, CancellableContinuationImpl cancellableContinuationImpl) {
        this.element = unit;
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final void resumeSendClosed() {
        CancellableContinuationImpl cancellableContinuationImpl = (CancellableContinuationImpl) this.continuation;
        cancellableContinuationImpl.k(cancellableContinuationImpl.d);
    }

    @Override
    public final Object getElement() {
        return element;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "@" + ContinuationUtils.hexAddress(this) + "(" + element + ")";
    }

    @Override
    public final void resumeReceiveClosed(Closed closed) {
        // A close without a cause still fails the waiting side, with a ChannelClosedException
        // instead.
        Throwable th = closed.cause;
        if (th == null) {
            th = new ChannelClosedException("Channel was closed");
        }
        Result failure = CompatUtils.failure(th);
        ((CancellableContinuationImpl) this.continuation).resumeWith(failure);
    }

    @Override
    public final ResumeToken tryResumeSend() {
        Unit unit = Unit.INSTANCE;
        // A null from tryResume means the continuation was already resumed or cancelled, so this
        // send no longer counts and null is returned.
        if (((CancellableContinuationImpl) this.continuation).tryResume(unit, null, null) == null) {
            return null;
        }
        return ContinuationUtils.RESUME_TOKEN;
    }
}
