/*
 * Fetches the novice red bag and forwards the bean, or the whole Throwable on failure, to the
 * view. The subscription goes through addDisposable, and the view is null-checked before each
 * callback.
 */
package com.ralrobex.module_main.presenter;

import com.ralrobex.lib_base.base.BasePresenter;
import com.ralrobex.module_main.contract.NoviceRedBagContract;
import com.ralrobex.wanplus_api.net.ApiHelper;

/**
 * 描述 {@link com.ralrobex.module_main.contract.NoviceRedBagContract}
 */
public class NoviceRedBagPresenter extends BasePresenter<NoviceRedBagContract.View2> implements NoviceRedBagContract.Presenter {

    @Override
    public void noviceRedBagGet() {
        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().noviceRedBagGet(), response -> {
            if (view != null) view.showNoviceRedBagGet(response);
        }, e -> {
            if (view != null) view.showNoviceRedBagGetError(e);
        }));
    }
}
