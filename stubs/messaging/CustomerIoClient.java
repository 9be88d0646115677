// Stand-in for the Customer.io SDK's client (not served by any registry): keeps and logs the identified profile.
package messaging;

import android.util.Log;

import java.util.Map;

public final class CustomerIoClient {
    public static CustomerIoClient instance;
    public String identifier;
    public Map<String, String> attributes;

    public void identify(String identifier, Map<String, String> attributes) {
        this.identifier = identifier;
        this.attributes = attributes;
        Log.i("CustomerIO", "identify " + identifier + " " + attributes);
    }
}
