/*
 * Runs the common load and daily sign requests, each on its own subscription registered with
 * addDisposable. Each result or Throwable goes to the matching view callback, which is skipped
 * when view is null.
 */
package com.ralrobex.module_main.presenter;

import com.ralrobex.lib_base.base.BasePresenter;
import com.ralrobex.module_main.contract.HomeDataContract;
import com.ralrobex.wanplus_api.net.ApiHelper;

public class MainPresenter extends BasePresenter<HomeDataContract.View2> implements HomeDataContract.Presenter {

    @Override
    public void commonLoad() {

        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().commonLoad(), response -> {
            if (view != null) view.showCommonLoad(response);
        }, e -> {
            if (view != null) view.showCommonLoadError(e);
        }));


    }

    @Override
    public void dailySign2() {

        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().dailySign(), response -> {
            if (view != null) view.showDailySign(response);
        }, e -> {
            if (view != null) view.showDailySignError(e);
        }));
    }
}
