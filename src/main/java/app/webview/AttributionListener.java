/*
 * Receives AppsFlyer attribution callbacks, stores their data on a MainActivity and drives a
 * shared future. The caller owns three AtomicBoolean flags that record which callbacks have
 * arrived. Each success path sets its flag, then hands the future and all three flags to
 * MainActivity.completeWhenAllTrue. Either failure callback completes the future with false at
 * once. This class never sets deepLinkReceived and only passes it on.
 */
package app.webview;

import com.appsflyer.AppsFlyerConversionListener;
import com.sytavex.app.MainActivity;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttributionListener implements AppsFlyerConversionListener {
    public final MainActivity activity;
    public final CompletableFuture result;
    public final AtomicBoolean conversionReceived;
    public final AtomicBoolean attributionReceived;
    public final AtomicBoolean deepLinkReceived;

    /**
     * The parameter order differs from the field order: attributionReceived comes before
     * conversionReceived, so callers must pass them in that order.
     */
    public AttributionListener(MainActivity activity,
                               CompletableFuture result,
                               AtomicBoolean attributionReceived,
                               AtomicBoolean conversionReceived,
                               AtomicBoolean deepLinkReceived) {
        this.activity = activity;
        this.attributionReceived = attributionReceived;
        this.conversionReceived = conversionReceived;
        this.result = result;
        this.deepLinkReceived = deepLinkReceived;
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> data) {
        // A non-empty map becomes the settings object as it is. A null or empty map yields an
        // object that holds only an error entry.
        try {
            // Заполняем activity.pendingSettings
            if (data != null && !data.isEmpty()) {
                activity.pendingSettings = new JSONObject(data);
            } else {
                activity.pendingSettings = new JSONObject();
                activity.pendingSettings.put("error", "Data not received");
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        // The flag is set even if building the JSON failed, so the completion check still runs.
        attributionReceived.set(true);
        MainActivity.completeWhenAllTrue(
                result,
                conversionReceived,
                attributionReceived,
                deepLinkReceived);
    }

    @Override
    public void onAttributionFailure(String error) {
        // Completing a CompletableFuture that is already done has no effect, so whichever outcome
        // arrives first, true or false, is the one callers see.
        result.complete(false);
    }

    @Override
    public void onConversionDataFail(String error) {
        result.complete(false);
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        // Copies five keys from data into the activity through putMapValue. A NullPointerException
        // during copying is swallowed so that the status check below still runs.
        try {
            // Достаём поля из data
            MainActivity.putMapValue(activity, "campaign", "campaign", data);
            MainActivity.putMapValue(activity, "install_time", "install_time", data);
            MainActivity.putMapValue(activity, "af_status", "af_status", data);
            MainActivity.putMapValue(activity, "af_message", "af_message", data);
            MainActivity.putMapValue(activity, "is_first_launch", "is_first_launch", data);
        } catch (NullPointerException npe) {
            npe.getMessage();
        }
        // Проверяем статус
        if (Objects.equals(data.get("af_status"), "Organic")) {
            // Если Organic — данных атрибуции нет
            activity.pendingSettings = new JSONObject();
            try {
                activity.pendingSettings.put("error", "Data not received");
            } catch (JSONException e) {throw new RuntimeException(e);}
            // Setting the attribution flag here lets an organic install reach completion without
            // onAppOpenAttribution ever running. The settings get the same error object that the
            // method uses for empty data.
            attributionReceived.set(true);
        }
        // The conversion flag is set after the organic branch, so the completion check sees both
        // flag updates together.
        conversionReceived.set(true);
        MainActivity.completeWhenAllTrue(
                result,
                conversionReceived,
                attributionReceived,
                deepLinkReceived);
    }

}
