// Stand-in for kotlinx.coroutines' channel operations: a re-entered send or receive parks its continuation.
package channels;

import coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class ChannelOps {
    public static Continuation waitingReceiver;
    public static Continuation waitingSender;

    public static void receiveInternal(long segment, long index, Object element, Continuation continuation) {
        waitingReceiver = continuation;
    }

    public static void sendInternal(long segment, long index, Object element, Continuation continuation) {
        waitingSender = continuation;
    }

    public static void callUndeliveredElement(Function1 handler, Object element, CoroutineContext context) {
        handler.invoke(element);
    }
}
