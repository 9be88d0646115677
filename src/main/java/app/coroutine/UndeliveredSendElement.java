package app.coroutine;

import continuation.CancellableContinuationImpl;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import channels.ChannelOps;

/**
 * A send whose element is passed to undeliveredHandler when the send does not go through.
 */
public final class UndeliveredSendElement extends SendElement {
    public final Function1 undeliveredHandler;

    public UndeliveredSendElement(Unit unit, CancellableContinuationImpl cancellableContinuationImpl, Function1 function1) {
        super(unit, cancellableContinuationImpl);
        this.undeliveredHandler = function1;
    }

    @Override
    public final boolean tryResumeAndNotify() {
        // The handler runs only when the parent reports success; a false result returns without
        // calling it.
        if (!super.tryResumeAndNotify()) {
            return false;
        }
        callUndeliveredHandler();
        return true;
    }

    @Override
    public final void callUndeliveredHandler() {
        // The handler runs with the sender's coroutine context.
        CoroutineContext coroutineContext = ((CancellableContinuationImpl) this.continuation).context;
        ChannelOps.callUndeliveredElement(this.undeliveredHandler, this.element, coroutineContext);
    }
}
