package httpcallbacks;

import com.sytavex.app.MainActivity;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import storage.Prefs;

/**
 * Stores where an email link ends up, after its redirects, as "link"; either way the start goes on.
 */
public final class DeepLinkResolveCallback implements Callback {
    public final int which;
    public final MainActivity activity;
    public final CompletableFuture future;

    public DeepLinkResolveCallback(MainActivity activity, CompletableFuture future, int which) {
        this.which = which;
        this.activity = activity;
        this.future = future;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Prefs.put(response.request().url().toString(), "link");
        response.close();
        future.complete(true);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        future.complete(false);
    }
}
