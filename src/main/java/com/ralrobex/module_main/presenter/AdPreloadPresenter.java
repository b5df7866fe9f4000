/*
 * Fetches the ad preload config and retries while callback_source comes back empty, then hands the
 * bean to the view.
 */
package com.ralrobex.module_main.presenter;

import android.text.TextUtils;

import com.ralrobex.lib_base.base.BasePresenter;
import com.ralrobex.lib_common.util.DelayUtils;
import com.ralrobex.module_main.contract.AdPreloadContract;
import com.ralrobex.wanplus_api.net.ApiHelper;

public class AdPreloadPresenter extends BasePresenter<AdPreloadContract.View2> implements AdPreloadContract.Presenter {

    private int retryCount;

    @Override
    public void adPreloadConfig() {
        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().adPreloadConfig(), response -> {
            if (!TextUtils.isEmpty(response.callback_source)) {
                view.showPreloadConfig(response);
            } else {
                // retryCount is never reset. The first call can retry 4 times at 500 ms, so a
                // fifth empty response is passed on as is, and any later call passes empty results
                // straight through.
                if (retryCount < 4) {
                    retryCount++;
                    DelayUtils.postDelayed(this::adPreloadConfig, 500);
                } else {
                    view.showPreloadConfig(response);
                }
            }
        }, e -> {
            view.showPreloadError(e.getMessage());
        }));
    }
}
