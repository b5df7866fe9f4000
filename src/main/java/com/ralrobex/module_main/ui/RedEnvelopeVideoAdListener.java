package com.ralrobex.module_main.ui;

import com.provider.lib_provider.common_ad.listener.AdListener;
import com.ralrobex.lib_common.manager.RouteStatusHelper;

/**
 * The guide's second video: its end opens the stage's result page and closes the guide; an ad
 * error lets the user tap an envelope again.
 */
class RedEnvelopeVideoAdListener implements AdListener {
    final RedEnvelopeGuideActivity activity;

    RedEnvelopeVideoAdListener(RedEnvelopeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Only the second video's end leads to the result page. An error keeps the guide open for
        // another tap.
        RouteStatusHelper.navigate("/main/red_envelope_guide_result_activity", false);
        activity.closeAndFinish();
    }

    @Override
    public void onError() {
        activity.showRetryTips();
    }
}
