package app.coroutine;

import kotlinx.coroutines.internal.ResumeToken;

/** A sender waiting in a channel with its element. */
public abstract class Send {
    public abstract Object getElement();

    public abstract void resumeSendClosed();

    public abstract void resumeReceiveClosed(Closed closed);

    public abstract ResumeToken tryResumeSend();

    public boolean tryResumeAndNotify() {
        return tryResumeSend() != null;
    }

    public void callUndeliveredHandler() {
    }
}
