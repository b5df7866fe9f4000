package com.ralrobex.module_main.ui;

import com.ralrobex.lib_common.manager.AdManager;
import com.ralrobex.lib_common.util.SpUtils;

/**
 * Shows the splash ad of the scene that the ad preload config names: full screen when the scene
 * id says "full", else in the page's container. However the ad ends, the page goes on once.
 */
class LoadingSplashAdTask {
    final SplashActivity activity;
    /**
     * Makes onSplashFinished run once, even when the ad reports both a skip and a failure.
     */
    private boolean finished;

    LoadingSplashAdTask(SplashActivity activity) {
        this.activity = activity;
    }

    void start() {
        // "splash" until a preload config has saved a scene id; otherwise the last saved one is
        // used.
        String sceneId = (String) SpUtils.get(activity, "sp_scene_id_splash", "splash");
        if (sceneId.contains("full")) {
            AdManager.getAdProvider().showFullScreenAd(sceneId, activity, new SplashAdCallback(this));
        } else {
            AdManager.getAdProvider().showAdInContainer(true, sceneId, activity, activity.container, new SplashAdParams(), new SplashAdListener2(this));
        }
    }

    /**
     * Only changes the container's visibility; it never ends the splash.
     */
    void onAdProgress(boolean show) {
        activity.onAdProgress(show);
    }

    void onAdSkipped() {
        finish();
    }

    void onAdFailed() {
        finish();
    }

    private void finish() {
        if (!finished) {
            finished = true;
            activity.onSplashFinished();
        }
    }
}
