package impl;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import kotlin.coroutines.CoroutineContext;

/** The state of a suspended call: resuming it runs invokeSuspend, whose value goes on to the caller. */
public abstract class ContinuationImpl implements Continuation {
    private final Continuation completion;

    public ContinuationImpl(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object value = invokeSuspend(result);
        if (value != CoroutineSingletons.COROUTINE_SUSPENDED) {
            completion.resumeWith(value);
        }
    }
}
