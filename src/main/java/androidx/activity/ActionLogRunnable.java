package androidx.activity;

import android.util.Log;

/**
 * Runs on the UI thread with the server's action (case 18): logs it.
 */
public final class ActionLogRunnable implements Runnable {
    public final int which;
    public final Object value;

    public ActionLogRunnable(int which, Object value) {
        this.which = which;
        this.value = value;
    }

    @Override
    public void run() {
        switch (which) {
            case 18:
                Log.i("MainActivity", "Server action: " + value);
                return;
            default:
                return;
        }
    }
}
