// Stand-in for the Customer.io SDK's default logger (not served by any registry).
package logs;

import android.util.Log;

public class DefaultLogger {
    public void error(String message) {
        Log.e("CustomerIO", message);
    }
}
