/*
 * Pairs the novice red bag fetch with view callbacks for the NoviceRedBagGetBean result or the
 * Throwable of a failed request.
 */
package com.ralrobex.module_main.contract;

import com.ralrobex.lib_base.base.IPresenter;
import com.ralrobex.lib_base.base.IView;
import com.ralrobex.wanplus_api.bean.main.NoviceRedBagGetBean;

public interface NoviceRedBagContract {
    interface Presenter extends IPresenter<View2> {
        void noviceRedBagGet();

    }

    interface View2 extends IView {
        void showNoviceRedBagGetError(Throwable e);
        void showNoviceRedBagGet(NoviceRedBagGetBean bean);

    }
}
