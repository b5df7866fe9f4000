/*
 * Pairs the app init request with its view callbacks, which receive either the AppInitBean or the
 * Throwable of a failed call.
 */
package com.ralrobex.module_main.contract;

import com.ralrobex.lib_base.base.IPresenter;
import com.ralrobex.lib_base.base.IView;
import com.ralrobex.wanplus_api.bean.AppInitBean;

public interface AppInitContract {
    interface Presenter extends IPresenter<View2> {
        void appInit();

    }
    interface View2 extends IView {
        void showAppInit(AppInitBean appInitBean);
        void showAppInitError(Throwable e);
    }
}
