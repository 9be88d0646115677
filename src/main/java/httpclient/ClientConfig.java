package httpclient;

public final class ClientConfig {
    public boolean followRedirects;
}
