/*
 * Requests app init data and always reports through showAppInit. Success forces show_privacy to 1,
 * and a failure becomes a fallback bean with show_privacy 1 and apply_privacy 0, so
 * showAppInitError is not called here.
 */
package com.ralrobex.module_main.presenter;

import com.ralrobex.lib_base.base.BasePresenter;
import com.ralrobex.module_main.contract.AppInitContract;
import com.ralrobex.wanplus_api.bean.AppInitBean;
import com.ralrobex.wanplus_api.net.ApiHelper;

public class AppInitPresenter extends BasePresenter<AppInitContract.View2> implements AppInitContract.Presenter {

    @Override
    public void appInit() {
        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().appInit(), response -> {
            if (view != null) {
                response.show_privacy = "1";
                view.showAppInit(response);
            }
        }, throwable -> {
            if (view != null) {
                AppInitBean response = new AppInitBean();
                response.show_privacy = "1";
                response.apply_privacy = "0";
                view.showAppInit(response);
            }
        }));
    }
}
