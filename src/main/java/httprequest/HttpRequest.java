package httprequest;

import java.util.Map;

import httpclient.HeaderList;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpRequest {
    public final Request request;

    public HttpRequest(HttpUrl url, String method, HeaderList headers, RequestBody body, Map<Class<?>, Object> tags) {
        Request.Builder builder = new Request.Builder().url(url).method(method, body).headers(headers.headers);
        for (Map.Entry<Class<?>, Object> tag : tags.entrySet()) {
            builder.tag((Class<Object>) tag.getKey(), tag.getValue());
        }
        request = builder.build();
    }
}
