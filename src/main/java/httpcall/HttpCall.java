package httpcall;

import httpclient.Client;
import httprequest.HttpRequest;
import okhttp3.Callback;
import okhttp3.internal.connection.RealCall;

public final class HttpCall {
    public final RealCall call;

    public HttpCall(Client client, HttpRequest request, boolean forWebSocket) {
        call = new RealCall(client.http, request.request, forWebSocket);
    }

    public void enqueue(Callback callback) {
        call.enqueue(callback);
    }
}
