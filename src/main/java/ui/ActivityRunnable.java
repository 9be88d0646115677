package ui;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.CompletableFuture;

/**
 * Case 13: completes the api-response future with the advertising id, empty when it can't be had.
 */
public final class ActivityRunnable implements Runnable {
    public final Context context;
    public final int which;
    public final CompletableFuture future;

    public ActivityRunnable(Context context, int which, CompletableFuture future) {
        this.context = context;
        this.which = which;
        this.future = future;
    }

    @Override
    public void run() {
        switch (which) {
            case 13:
                String id = "";
                try {
                    id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    e.getMessage();
                }
                future.complete(id == null ? "" : id);
                return;
            default:
                return;
        }
    }
}
