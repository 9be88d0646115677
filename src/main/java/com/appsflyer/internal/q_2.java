package com.appsflyer.internal;

import android.util.Log;

/**
 * Runs on the UI thread when the server redirects (case 2): logs it.
 */
public final class q_2 implements Runnable {
    public final int which;

    public q_2(int which) {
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
