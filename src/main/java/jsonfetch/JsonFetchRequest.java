package jsonfetch;

import com.android.volley.toolbox.JsonObjectRequest;

import network.FailureException;
import network.OnFailureListener;
import network.OnSuccessListener;

import org.json.JSONObject;

/**
 * A Volley request for a JSON object, answered to the app's listeners.
 */
public final class JsonFetchRequest extends JsonObjectRequest {
    public JsonFetchRequest(int method, String url, JSONObject body, OnSuccessListener onSuccess, OnFailureListener onFailure) {
        super(method, url, body, onSuccess::onSuccess, error -> onFailure.onFailure(new FailureException(error)));
    }
}
