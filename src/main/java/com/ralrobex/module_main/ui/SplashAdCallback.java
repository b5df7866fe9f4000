/*
 * Routes a splash ad's outcome back to LoadingSplashAdTask, treating success like a skip and an
 * error as a failure.
 */
package com.ralrobex.module_main.ui;

import com.provider.lib_provider.common_ad.callback.AdListener;

class SplashAdCallback implements AdListener {

    SplashAdCallback(LoadingSplashAdTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.onAdSkipped();
    }

    @Override
    public void onError() {
        owner.onAdFailed();
    }

    final LoadingSplashAdTask owner;
}
