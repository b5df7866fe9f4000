package com.ralrobex.module_main.ui;

import com.provider.lib_provider.common_ad.listener.AdListener;
import com.ralrobex.module_main.ui.widget.RewardLoadingDialog;

/**
 * The guide's first video: when it ends the loading dialog closes and the second video follows;
 * an ad error closes it and lets the user tap an envelope again.
 */
class RedEnvelopeRewardDialogListener implements AdListener {
    final RedEnvelopeGuideActivity activity;
    final RewardLoadingDialog loadingDialog;

    RedEnvelopeRewardDialogListener(RedEnvelopeGuideActivity activity, RewardLoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess() {
        // Allows state loss because the ad callback can arrive after the activity saved its state,
        // where a plain dismiss would throw.
        loadingDialog.dismissAllowingStateLoss();
        activity.loadRedBagVideo2();
    }

    @Override
    public void onError() {
        // The dialog closes on both paths, so it never stays up once the ad is over.
        loadingDialog.dismissAllowingStateLoss();
        activity.showRetryTips();
    }
}
