/*
 * Pairs the novice guidance request with view callbacks for the loaded NoviceGuidanceBean or, on
 * failure, only an error message string.
 */
package com.ralrobex.module_main.contract;

import com.ralrobex.lib_base.base.IPresenter;
import com.ralrobex.lib_base.base.IView;
import com.ralrobex.wanplus_api.bean.NoviceGuidanceBean;

public interface NoviceGuidanceContract {
    interface Presenter extends IPresenter<View2> {
        void loadNoviceGuidance();

    }

    interface View2 extends IView {
        void showNoviceGuidance(NoviceGuidanceBean bean);

        void showNoviceGuidanceError(String errorMessage);
    }
}
