/*
 * Loads the novice guidance data and passes it to the view. Failures are reduced to the
 * Throwable's message, which can be null, and nothing is called without a view.
 */
package com.ralrobex.module_main.presenter;

import com.ralrobex.lib_base.base.BasePresenter;
import com.ralrobex.module_main.contract.NoviceGuidanceContract;
import com.ralrobex.wanplus_api.net.ApiHelper;

public class NoviceGuidancePresenter extends BasePresenter<NoviceGuidanceContract.View2> implements NoviceGuidanceContract.Presenter {

    @Override
    public void loadNoviceGuidance() {
        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().noviceGuidance(), response -> {
            if (view != null) view.showNoviceGuidance(response);
        }, e -> {
            if (view != null) view.showNoviceGuidanceError(e.getMessage());
        }));

    }
}
