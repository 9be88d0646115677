package app.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.sytavex.app.MainActivity;

import network.FailureException;
import network.OnFailureListener;
import network.OnSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the version check response: offers the newer build's link if the server version is
 * higher, otherwise continues with checkImei.
 */
public final class UpdateCheckCallback implements OnSuccessListener, OnFailureListener {
    public final MainActivity activity;
    public final Context context;

    public UpdateCheckCallback(MainActivity mainActivity, Context context) {
        this.activity = mainActivity;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object obj) {
        Context context = this.context;
        JSONObject jSONObject = (JSONObject) obj;
        MainActivity mainActivity = this.activity;
        try {
            // A missing "version" or "apk" key throws JSONException, which skips straight to
            // checkImei without a toast.
            String string = jSONObject.getString("version");
            String string2 = jSONObject.getString("apk");
            // Used as the installed version if the package info lookup fails.
            String str2 = "1.0.0";
            try {
                str2 = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.getMessage();
            }
            if (compareVersions(string, str2) > 0) {
                // The timestamp query parameter makes each offered link different from the one
                // before.
                mainActivity.showOpenLinkDialog(context, string2 + "?timestamp=" + System.currentTimeMillis());
            } else {
                mainActivity.checkImei();
                Toast.makeText(context, mainActivity.getString(2131755218), Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException | JSONException e2) {
            e2.getMessage();
            mainActivity.checkImei();
        }
    }

    // Dotted versions compare part by part, as numbers where both parts are digits; a missing part is 0.
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            // Runs of up to 18 digits always fit in a long. Longer or non-digit parts compare as
            // strings: "1.10" vs "1.9" is positive, "1.0" vs "1" is 0, "1.0a" vs "1.0" is
            // positive.
            int c = p.matches("\\d{1,18}") && q.matches("\\d{1,18}") ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public final void onFailure(FailureException exc) {
        MainActivity mainActivity = this.activity;
        // Any failure still continues to checkImei, with a toast shown.
        exc.getMessage();
        mainActivity.checkImei();
        String string = mainActivity.getString(2131755084);
        Toast.makeText(this.context, string, Toast.LENGTH_SHORT).show();
    }
}
