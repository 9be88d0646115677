package app.coroutine;

import static org.junit.Assert.*;

import channels.ChannelOps;
import continuation.CancellableContinuationImpl;
import continuation.ContinuationUtils;
import coroutines.Continuation;
import errors.ChannelClosedException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import result.Failure;

public class SendElementTest {
    private final List<Object> resumed = new ArrayList<>();
    /**
     * Records each resume in order, so tests can see how often the sender was resumed and with
     * what.
     */
    private final Continuation caller = new Continuation() {
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        public void resumeWith(Object result) {
            resumed.add(result);
        }
    };

    private SendElement send() {
        return new SendElement(Unit.INSTANCE, new CancellableContinuationImpl(caller, 1));
    }

    @Test
    public void resumesSenderOnce() {
        SendElement send = send();
        // The first try claims the continuation. The second finds it already claimed and returns
        // null.
        assertSame(ContinuationUtils.RESUME_TOKEN, send.tryResumeSend());
        assertNull(send.tryResumeSend());
        send.resumeSendClosed();
        // Only one resume reaches the caller, and it carries Unit.
        assertEquals(Arrays.asList(Unit.INSTANCE), resumed);
    }

    @Test
    public void resumesWithClosedFailure() {
        IOException cause = new IOException();
        // A Closed with no cause fails the sender with ChannelClosedException. With a cause, that
        // same exception is used.
        send().resumeReceiveClosed(new Closed(null));
        send().resumeReceiveClosed(new Closed(cause));
        Throwable closed = ((Failure) resumed.get(0)).exception;
        assertTrue(closed instanceof ChannelClosedException);
        assertEquals("Channel was closed", closed.getMessage());
        assertSame(cause, ((Failure) resumed.get(1)).exception);
    }

    @Test
    public void printsHexAddressAndElement() {
        SendElement send = send();
        // Format: simple class name, @, hex identity hash, then the element in parentheses.
        assertEquals("SendElement@" + Integer.toHexString(System.identityHashCode(send)) + "(kotlin.Unit)", send.toString());
    }

    @Test
    public void undeliveredElementGoesToHandler() {
        List<Object> handled = new ArrayList<>();
        Function1<Object, Unit> handler = element -> {
            handled.add(element);
            return Unit.INSTANCE;
        };
        // A successful resume also hands the element to the handler.
        assertTrue(new UndeliveredSendElement(Unit.INSTANCE, new CancellableContinuationImpl(caller, 1), handler).tryResumeAndNotify());
        assertEquals(Arrays.asList(Unit.INSTANCE), handled);
    }

    @Test
    public void continuationsReenterTheirChannelOperation() {
        ChannelReceiveContinuation receive = new ChannelReceiveContinuation(caller);
        ChannelSendContinuation send = new ChannelSendContinuation(caller);
        receive.resumeWith("r");
        send.resumeWith("s");
        assertEquals("r", receive.result);
        assertEquals("s", send.result);
        // Each continuation stores its result and registers itself for re-entry instead of
        // resuming the caller.
        assertSame(receive, ChannelOps.waitingReceiver);
        assertSame(send, ChannelOps.waitingSender);
        assertTrue(resumed.isEmpty());
    }
}
