/*
 * Pairs the ad preload config request with its view callbacks: the config bean on success, or the
 * error message string on failure.
 */
package com.ralrobex.module_main.contract;

import com.ralrobex.lib_base.base.IPresenter;
import com.ralrobex.lib_base.base.IView;
import com.ralrobex.wanplus_api.bean.ADPreloadConfig;

public interface AdPreloadContract {
    interface Presenter extends IPresenter<View2> {
        void adPreloadConfig();
    }

    interface View2 extends IView {
        void showPreloadConfig(ADPreloadConfig preloadConfig);

        void showPreloadError(String msg);
    }
}
