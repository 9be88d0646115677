package app.webview;

import com.sytavex.app.MainActivity;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import storage.Prefs;

/**
 * Timeout for one of three data sources, selected by which. dataReceived is the flag this timeout
 * stands in for; the other two flags are only passed through.
 */
public final class TimeoutRunnable implements Runnable {
    public final int which;
    public final MainActivity activity;
    public final AtomicBoolean dataReceived;
    public final CompletableFuture future;
    public final AtomicBoolean deepLinkDone;
    public final AtomicBoolean installDone;

    public TimeoutRunnable(MainActivity mainActivity, AtomicBoolean atomicBoolean, CompletableFuture completableFuture, AtomicBoolean atomicBoolean2, AtomicBoolean atomicBoolean3, int i) {
        this.which = i;
        this.activity = mainActivity;
        this.dataReceived = atomicBoolean;
        this.future = completableFuture;
        this.deepLinkDone = atomicBoolean2;
        this.installDone = atomicBoolean3;
    }

    @Override
    public final void run() {

        switch (this.which) {
            case 0:
                MainActivity mainActivity = this.activity;
                AtomicBoolean atomicBoolean = this.dataReceived;
                // If the data already arrived, the timeout does nothing.
                if (!atomicBoolean.get()) {
                    // Each expected key gets the same placeholder, so later reads find a value
                    // instead of nothing.
                    Prefs.put("Data Was Not Received", "campaign");
                    Prefs.put("Data Was Not Received", "install_time");
                    Prefs.put("Data Was Not Received", "af_status");
                    Prefs.put("Data Was Not Received", "af_message");
                    Prefs.put("Data Was Not Received", "is_first_launch");
                    // Marking the flag done makes later runs of this timeout do nothing.
                    atomicBoolean.set(true);
                    MainActivity.completeWhenAllTrue(this.future, atomicBoolean, this.deepLinkDone, this.installDone);
                }
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                AtomicBoolean atomicBoolean2 = this.dataReceived;
                if (!atomicBoolean2.get()) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        // Replaces settings with a fresh object holding only the error, so nothing
                        // stored there before remains.
                        mainActivity2.settings = jSONObject;
                        jSONObject.put("error", "Deep linking data not received within timeout");
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                    atomicBoolean2.set(true);
                    // The flag order passed here differs from case 0; each case puts its own flag
                    // in a different position.
                    MainActivity.completeWhenAllTrue(this.future, this.deepLinkDone, this.installDone, atomicBoolean2);
                }
                return;
            default:
                MainActivity mainActivity3 = this.activity;
                AtomicBoolean atomicBoolean3 = this.dataReceived;
                if (!atomicBoolean3.get()) {
                    try {
                        JSONObject jSONObject2 = new JSONObject();
                        // Only pendingSettings is replaced; settings are left as they are.
                        mainActivity3.pendingSettings = jSONObject2;
                        jSONObject2.put("error", "Data not received");
                    } catch (JSONException e2) {
                        e2.getMessage();
                    }
                    atomicBoolean3.set(true);
                    MainActivity.completeWhenAllTrue(this.future, this.deepLinkDone, atomicBoolean3, this.installDone);
                }
                return;
        }
    }
}
