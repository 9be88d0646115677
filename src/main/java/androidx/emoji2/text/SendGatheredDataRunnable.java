package androidx.emoji2.text;

import app.webview.JsonResultCallback;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.sytavex.app.MainActivity;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

import jsonfetch.JsonFetchRequest;

import org.json.JSONException;
import org.json.JSONObject;

import storage.Prefs;

/**
 * Case 5: once every check is done, sends the gathered data to the app's server, whose answer
 * goes to MainActivity.handleAction.
 */
public final class SendGatheredDataRunnable implements Runnable {
    public final MainActivity activity;
    public final CompletableFuture apiResponse;
    public final ExecutorService executor;
    public final int which;

    public SendGatheredDataRunnable(MainActivity activity, CompletableFuture apiResponse, ExecutorService executor, int which) {
        this.activity = activity;
        this.apiResponse = apiResponse;
        this.executor = executor;
        this.which = which;
    }

    @Override
    public void run() {
        switch (which) {
            case 5:
                JSONObject data = new JSONObject();
                try {
                    data.put("settings", activity.settings);
                    data.put("pendingSettings", activity.pendingSettings);
                    for (String key : new String[] {"campaign", "install_time", "af_status", "af_message", "is_first_launch", "appsflyer_id", "imei"}) {
                        data.put(key, Prefs.store.get(key));
                    }
                    data.put("apiResponse", apiResponse.getNow(""));
                } catch (JSONException e) {
                    e.getMessage();
                }
                JsonResultCallback callback = new JsonResultCallback(activity);
                Volley.newRequestQueue(activity).add(new JsonFetchRequest(Request.Method.POST, MainActivity.decisionUrl, data, callback, callback));
                executor.shutdown();
                return;
            default:
                return;
        }
    }
}
