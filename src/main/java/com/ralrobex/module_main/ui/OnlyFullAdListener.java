/*
 * Receives the ad callbacks for OnlyFullActivity. An error or a success finishes the activity,
 * while onShow only sets adShown, so the activity's 15-second timeout no longer finishes it.
 */
package com.ralrobex.module_main.ui;

import com.ralrobex.lib_common.util.LogUtils;
import com.provider.lib_provider.common_ad.listener.AdListener;

class OnlyFullAdListener implements AdListener {
    final OnlyFullActivity activity;

    OnlyFullAdListener(OnlyFullActivity onlyFullActivity) {
        this.activity = onlyFullActivity;
    }

    public void onError() {
        LogUtils.log("OnlyFullActivity ======== onError");
        this.activity.finish();
    }

    public void onShow() {
        LogUtils.log("OnlyFullActivity ======== onShow");
        activity.adShown = true;
    }

    public void onSuccess() {
        LogUtils.log("OnlyFullActivity ======== onSuccess");
        this.activity.finish();
    }
}
