/*
 * Exposes a JavaScript-callable method that takes a JSON event string from a web page. When the
 * event carries uid, it identifies the user to Customer.io with a prefixed id and the stored
 * messaging token. Exceptions are logged and not thrown back to the page.
 */
package app.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import messaging.CustomerIoClient;
import org.json.JSONException;
import org.json.JSONObject;
import storage.PreferenceStore;

public final class WebAppInterface {
    @JavascriptInterface
    public void sendData(String eventString) {
        // The text "undefined" is rejected as well as null, because a JavaScript undefined
        // argument can arrive as that string.
        if (eventString == null || eventString.equals("undefined")) {
            Log.e("WebAppInterface2", "Received null or undefined event");
            return;
        }

        try {
            JSONObject eventObject = new JSONObject(eventString);

            // The first character of uid is dropped before the prefix is added, so "x42" becomes
            // "examplebrand:42". An empty uid makes substring(1) throw, and the generic handler
            // logs it.
            if (eventObject.has("uid")) {
                // Преобразование uid: удаляем первый символ и добавляем "examplebrand:"
                String uid = eventObject.getString("uid").substring(1);
                String modifiedUid = "examplebrand:" + uid;

                // Подготовка атрибутов для отправки в Customer.io
                Map<String, String> attributes = new HashMap<>();

                // userId — преобразованный uid
                attributes.put("userId", modifiedUid);
                // The token is read from PreferenceStore under the key FireMSG and is sent as it
                // is returned.
                attributes.put("token", PreferenceStore.instance.getString("FireMSG"));

                CustomerIoClient customerIo = CustomerIoClient.instance;
                // A missing client throws here, and the generic handler below catches it, so
                // identify is skipped and only a log line remains.
                if (customerIo == null) {
                    throw new IllegalStateException("CustomerIO.Builder::build() must be called before obtaining CustomerIO instance");
                }

                // Отправляем идентификацию в Customer.io
                customerIo.identify(modifiedUid, attributes);
            } else {
                Log.e("WebAppInterface", "Event does not contain expected fields.");
            }
        } catch (JSONException e) {
            // JSONException is caught first, so malformed JSON gets its own message; every other
            // exception falls through to the second handler.
            Log.e("WebAppInterface", "JSON parsing error: " + e.getMessage());
        } catch (Exception e) {
            Log.e("WebAppInterface", "Unexpected error: " + e.getMessage());
        }
    }
}
