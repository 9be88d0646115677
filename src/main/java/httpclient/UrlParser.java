package httpclient;

import okhttp3.HttpUrl;

public final class UrlParser {
    private HttpUrl url;

    /** Reads url, relative to base where one is given. */
    public void parse(HttpUrl base, String url) {
        this.url = base == null ? HttpUrl.get(url) : base.resolve(url);
    }

    public HttpUrl build() {
        return url;
    }
}
