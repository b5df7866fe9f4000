package stubs.providers;

import android.app.Activity;
import android.view.ViewGroup;

import com.provider.lib_provider.common_ad.IAdProvider;
import com.provider.lib_provider.common_ad.callback.AdEventListener;
import com.provider.lib_provider.common_ad.callback.AdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the ad SDK, which is outside this project: it shows no ad. Every ad asked for
 * reports loaded, shown, then closed, at once, and each request is kept in {@link #requests}.
 */
public class AdSdkStandIn implements IAdProvider {
    /**
     * "kind:sceneId" of each ad asked for, oldest first.
     */
    public static final List<String> requests = new ArrayList<>();

    @Override
    public void loadAd(String sceneId, Activity activity, com.provider.lib_provider.common_ad.listener.AdListener listener) {
        requests.add("load:" + sceneId);
        listener.onShow();
        listener.onSuccess();
    }

    @Override
    public void showFullScreenAd(String sceneId, Activity activity, AdListener listener) {
        requests.add("full:" + sceneId);
        listener.onLoaded();
        listener.onShow();
        listener.onSuccess();
    }

    @Override
    public void showAdInContainer(boolean splash, String sceneId, Activity activity, ViewGroup container, Map<String, String> params, AdEventListener listener) {
        requests.add("container:" + sceneId);
        listener.onLoaded();
        listener.onAdProgress(true);
        listener.onSuccess();
        listener.onAdProgress(false);
        listener.onDismissed();
    }

    @Override
    public void onNewcomerRewardCompleted() {
        requests.add("newcomer_reward_completed");
    }
}
