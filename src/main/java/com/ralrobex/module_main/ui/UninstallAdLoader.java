/*
 * A Runnable that picks an ad scene id from preferences based on the intent's type extra, then
 * asks the ad provider to show that ad either full screen or inside the activity's ad container.
 * Results come back through UninstallAdCallback or UninstallAdListener, whose dismissal and error
 * paths both swap the ad container out for the content layout.
 */
package com.ralrobex.module_main.ui;

import android.text.TextUtils;
import android.view.View;

import com.ralrobex.lib_common.manager.AdManager;
import com.ralrobex.lib_common.util.SpUtils;

import java.util.Objects;

class UninstallAdLoader implements Runnable {

    UninstallAdLoader(UninstallActivity activity) {
        this.activity = activity;
        loaded = false;
    }

    @Override
    public void run() {
        String adId = "";
        // Objects.equals tolerates a missing extra, so null falls through to the unload key.
        if (Objects.equals(activity.getIntent().getStringExtra("type"), "remove")) {
            adId = (String) SpUtils.get(activity, "sp_scene_id_remove", "");
        } else {
            adId = (String) SpUtils.get(activity, "sp_scene_id_unload", "");
        }
        // 场景ID包含full时展示全屏广告，否则在广告容器中展示
        if (!TextUtils.isEmpty(adId) && adId.contains("full")) {
            AdManager.getAdProvider().showFullScreenAd(adId, activity, new UninstallAdCallback(this));
        } else {
            // This branch is also taken when the id is empty.
            AdManager.getAdProvider().showAdInContainer(false, adId, activity, activity.adContainer, null, new UninstallAdListener(this));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the ad container's layout space while the content layout is
     * shown.
     */
    private void resetAdContainer() {
        activity.lottieView.setVisibility(View.GONE);
        activity.adContainer.removeAllViews();
        activity.adContainer.setVisibility(View.INVISIBLE);
        activity.contentLayout.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        activity.lottieView.cancelAnimation();
        activity.lottieView.setVisibility(View.GONE);
    }

    final void onAdDismissed() {
        resetAdContainer();
    }

    final void onAdError() {
        resetAdContainer();
    }

    final void onAdLoaded() {
        this.loaded = true;
    }

    private boolean loaded;

    final UninstallActivity activity;
}
