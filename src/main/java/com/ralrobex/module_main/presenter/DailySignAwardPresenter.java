/*
 * Sends the daily sign award request, with the sign type wrapped in DailySignAwardParams and
 * converted by ApiHelper.getText, and forwards the bean or the Throwable to the view.
 */
package com.ralrobex.module_main.presenter;

import com.ralrobex.lib_base.base.BasePresenter;
import com.ralrobex.module_main.contract.DailySignAwardContract;
import com.ralrobex.wanplus_api.net.ApiHelper;

public class DailySignAwardPresenter extends BasePresenter<DailySignAwardContract.View2> implements DailySignAwardContract.Presenter {

    @Override
    public void dailySignAward(String signType) {

        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().dailySignAward(ApiHelper.getText(new DailySignAwardParams(signType))),
                response -> {
                    // Skips the callback when no view is attached at the time the response
                    // arrives.
                    if (view != null)
                        view.showDailySignAward(response);
                }, e -> {
                    if (view != null)
                        view.showDailySignAwardError(e);
                }));
    }
}
