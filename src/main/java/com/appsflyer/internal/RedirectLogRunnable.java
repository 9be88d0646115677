package com.appsflyer.internal;

import android.util.Log;

/**
 * Runs on the UI thread when the server redirects (case 2): logs it.
 */
public final class RedirectLogRunnable implements Runnable {
    public final int which;

    public RedirectLogRunnable(int which) {
        this.which = which;
    }

    @Override
    public void run() {
        switch (which) {
            case 2:
                Log.i("MainActivity", "Redirecting to the web screen");
                return;
            default:
                return;
        }
    }
}
