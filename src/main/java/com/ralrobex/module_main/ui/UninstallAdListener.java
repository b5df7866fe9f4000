/*
 * Adapts in-container ad events to UninstallAdLoader. Here success hides the loading animation,
 * dismissal and error both restore the page content, and loading only records the flag.
 */
package com.ralrobex.module_main.ui;

import com.provider.lib_provider.common_ad.callback.AdEventListener;

class UninstallAdListener implements AdEventListener {

    UninstallAdListener(UninstallAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded() {
        owner.onAdLoaded();
    }

    @Override
    public void onSuccess() {
        owner.hideProgress();
    }

    @Override
    public void onDismissed() {
        owner.onAdDismissed();
    }

    @Override
    public void onError() {
        owner.onAdError();
    }

    final UninstallAdLoader owner;
}
