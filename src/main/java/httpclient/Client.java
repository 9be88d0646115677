package httpclient;

import okhttp3.OkHttpClient;

public final class Client {
    public final OkHttpClient http;

    public Client(ClientConfig config) {
        http = new OkHttpClient.Builder().followRedirects(config.followRedirects).build();
    }
}
