/*
 * Pairs the daily sign award request, which takes a sign type string, with view callbacks for the
 * resulting bean or the failure's Throwable.
 */
package com.ralrobex.module_main.contract;

import com.ralrobex.lib_base.base.IPresenter;
import com.ralrobex.lib_base.base.IView;
import com.ralrobex.wanplus_api.bean.main.DailySignAwardBean;

public interface DailySignAwardContract {
    interface Presenter extends IPresenter<View2> {
        void dailySignAward(String signType);

    }

    interface View2 extends IView {
        void showDailySignAwardError(Throwable e);
        void showDailySignAward(DailySignAwardBean bean);

    }
}
