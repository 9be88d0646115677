package app.webview;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.sytavex.app.MainActivity;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * Listener for deep link results: stores the link fields in the activity's settings and then marks
 * its own flag done.
 */
public final class DeepLinkCallback implements DeepLinkListener {
    public final MainActivity activity;
    public final AtomicBoolean deepLinkDone;
    public final CompletableFuture future;
    public final AtomicBoolean campaignDone;
    public final AtomicBoolean installDone;

    public DeepLinkCallback(MainActivity mainActivity, CompletableFuture completableFuture, AtomicBoolean atomicBoolean, AtomicBoolean atomicBoolean2, AtomicBoolean atomicBoolean3) {
        this.activity = mainActivity;
        this.deepLinkDone = atomicBoolean;
        this.future = completableFuture;
        this.campaignDone = atomicBoolean2;
        this.installDone = atomicBoolean3;
    }

    @Override
    public final void onDeepLinking(DeepLinkResult deepLinkResult) {
        MainActivity mainActivity = this.activity;
        try {
            // Only a FOUND status carries a DeepLink; every other status records a message
            // instead.
            if (deepLinkResult.getStatus() == DeepLinkResult.Status.FOUND) {
                DeepLink deepLink = deepLinkResult.getDeepLink();
                mainActivity.settings.put("deepLinkValue", deepLink.getDeepLinkValue());
                mainActivity.settings.put("mediaSource", deepLink.getMediaSource());
                mainActivity.settings.put("campaign", deepLink.getCampaign());
                mainActivity.settings.put("campaign_id", deepLink.getCampaignId());
                mainActivity.settings.put("http_referrer", deepLink.getClickHttpReferrer());
                mainActivity.settings.put("match_type", deepLink.getMatchType());
                mainActivity.settings.put("feature", deepLink.getClickEvent());
            } else {
                mainActivity.settings.put("deepLinking", "Deep link not found or an error occurred");
            }
        } catch (NullPointerException | JSONException e) {
            e.getMessage();
        }
        AtomicBoolean atomicBoolean = this.deepLinkDone;
        // The flag is set before the check so that this callback already counts as finished when
        // the three flags are passed to completeWhenAllTrue.
        atomicBoolean.set(true);
        MainActivity.completeWhenAllTrue(this.future, this.campaignDone, this.installDone, atomicBoolean);
    }
}
