package app.webview;

import android.view.View;
import android.widget.Toast;

import com.sytavex.app.MainActivity;

import network.FailureException;
import network.OnFailureListener;
import network.OnSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResultCallback implements OnSuccessListener, OnFailureListener {
    public final MainActivity activity;

    public JsonResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        MainActivity mainActivity = this.activity;
        try {
            // Any JSONException from handling the response shows the splash layout again together
            // with a toast.
            mainActivity.handleAction(jSONObject);
        } catch (JSONException e) {
            e.getMessage();
            mainActivity.splashLayout.setVisibility(View.VISIBLE);
            Toast.makeText(mainActivity, mainActivity.getString(2131755096), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(FailureException exc) {
        // A failed request also brings the splash layout back, but without a message.
        this.activity.splashLayout.setVisibility(View.VISIBLE);
    }
}
