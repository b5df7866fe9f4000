/*
 * Pairs the update check with view callbacks for the UpdateBean result or an error message string.
 */
package com.ralrobex.module_main.contract;

import com.ralrobex.lib_base.base.IPresenter;
import com.ralrobex.lib_base.base.IView;
import com.ralrobex.wanplus_api.bean.UpdateBean;

public interface UpdateContract {
    interface Presenter extends IPresenter<View2> {
        void checkUpdate();
    }


    interface View2 extends IView {
        void showUpdateError(String error);
        void showUpdate(UpdateBean updateBean);
    }
}
