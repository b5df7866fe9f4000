package com.provider.lib_provider.common_ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.provider.lib_provider.common_ad.callback.AdEventListener;

import java.util.Map;

/**
 * The ad SDK, as the app calls it.
 */
public interface IAdProvider {
    /**
     * Loads and shows the scene's ad: a rewarded video or a full-screen ad.
     */
    void loadAd(String sceneId, Activity activity, com.provider.lib_provider.common_ad.listener.AdListener listener);

    /**
     * Events arrive on callback.AdListener here, which is a different type from the one loadAd
     * takes.
     */
    void showFullScreenAd(String sceneId, Activity activity, com.provider.lib_provider.common_ad.callback.AdListener listener);

    /**
     * Shows the scene's ad inside the container, with extra request parameters (may be null).
     */
    void showAdInContainer(boolean splash, String sceneId, Activity activity, ViewGroup container, Map<String, String> params, AdEventListener listener);

    /**
     * The newcomer reward is done: ads held back until then may show.
     */
    void onNewcomerRewardCompleted();
}
