package app.coroutine;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import impl.ContinuationImpl;
import channels.ChannelOps;

public final class ChannelReceiveContinuation extends ContinuationImpl {
    public long index;
    public Channel receiver;
    public Object result;
    public int label;

    public ChannelReceiveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this continuation as already resumed, so the
        // re-entered call reuses it instead of wrapping it in a new one.
        this.label |= Integer.MIN_VALUE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Re-enters the receive loop with this object, which carries index, receiver and label
        // across the suspension.
        ChannelOps.receiveInternal(0L, 0L, null, this);
        // The suspended marker is returned no matter what receiveInternal produced.
        return coroutineSingletons;
    }
}
