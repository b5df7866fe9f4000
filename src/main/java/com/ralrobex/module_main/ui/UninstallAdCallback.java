/*
 * Adapts full-screen ad callbacks to UninstallAdLoader. Showing hides the loading animation,
 * loading sets the loaded flag, and both success and error restore the page content.
 */
package com.ralrobex.module_main.ui;

import com.provider.lib_provider.common_ad.callback.AdListener;

class UninstallAdCallback implements AdListener {

    UninstallAdCallback(UninstallAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onShow() {
        owner.hideProgress();
    }

    @Override
    public void onError() {
        owner.onAdError();
    }

    @Override
    public void onSuccess() {
        owner.onAdDismissed();
    }

    @Override
    public void onLoaded() {
        owner.onAdLoaded();
    }

    final UninstallAdLoader owner;
}
