package app.coroutine;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import impl.ContinuationImpl;
import channels.ChannelOps;

public final class ChannelSendContinuation extends ContinuationImpl {
    public long index;
    public long element;
    public Channel sender;
    public Object result;
    public int label;

    public ChannelSendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this continuation as already resumed, so
        // sendInternal reuses it rather than allocating another.
        this.label |= Integer.MIN_VALUE;
        long j = 0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Re-enters the send loop with this object as its state holder.
        ChannelOps.sendInternal(0L, j, null, this);
        // The suspended marker is returned no matter what sendInternal produced.
        return coroutineSingletons;
    }
}
