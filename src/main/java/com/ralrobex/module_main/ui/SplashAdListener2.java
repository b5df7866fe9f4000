/*
 * Forwards splash ad events to LoadingSplashAdTask and passes progress changes and errors straight
 * through.
 */
package com.ralrobex.module_main.ui;

import com.provider.lib_provider.common_ad.callback.AdEventListener;

class SplashAdListener2 implements AdEventListener {

    SplashAdListener2(LoadingSplashAdTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAdProgress(boolean show) {
        owner.onAdProgress(show);
    }

    @Override
    public void onDismissed() {
        // Clears the activity's container before moving on, so the dismissed ad's views do not
        // stay on screen.
        owner.activity.container.removeAllViews();
        owner.onAdSkipped();
    }

    @Override
    public void onError() {
        owner.onAdFailed();
    }

    final LoadingSplashAdTask owner;
}
