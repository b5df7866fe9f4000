/*
 * Groups two independent requests, common load and daily sign, under one presenter; the view gets
 * a success and an error callback for each, and the error callbacks receive the raw Throwable.
 */
package com.ralrobex.module_main.contract;

import com.ralrobex.lib_base.base.IPresenter;
import com.ralrobex.lib_base.base.IView;
import com.ralrobex.wanplus_api.bean.CommonLoadBean;
import com.ralrobex.wanplus_api.bean.main.DailySignBean;

public interface HomeDataContract {
    interface Presenter extends IPresenter<View2> {
        void commonLoad();
        void dailySign2();
    }

    interface View2 extends IView {
        void showCommonLoadError(Throwable e);
        void showCommonLoad(CommonLoadBean bean);
        void showDailySign(DailySignBean dailySignBean);
        void showDailySignError(Throwable e);

    }
}
