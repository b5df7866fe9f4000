/*
 * Checks for an app update, but first waits for the OAID provider. checkUpdate polls every 100 ms
 * until an OAID is available or the retry cap is hit. requestUpdate then fetches the UpdateBean,
 * logs it as JSON, and hands it or the error message to the view.
 */
package com.ralrobex.module_main.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrobex.lib_base.base.BasePresenter;
import com.ralrobex.lib_common.provider.ProviderHelper;
import com.ralrobex.lib_common.util.DelayUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.module_main.contract.UpdateContract;
import com.ralrobex.wanplus_api.net.ApiHelper;
import com.provider.lib_provider.oaid.IOAIDProvider;

public class UpdatePresenter extends BasePresenter<UpdateContract.View2> implements UpdateContract.Presenter {

    private final int MAX_RETRY_COUNT = 30;

    private int retryCount;

    private void requestUpdate() {
        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().update(), updateBean -> {
            LogUtils.log("-----:" + new Gson().toJson(updateBean));
            if (view != null) {
                view.showUpdate(updateBean);
            }
        }, throwable -> {
            LogUtils.log("-----:" + throwable);
            if (view != null) {
                view.showUpdateError(throwable.getMessage());
            }
        }));
    }

    @Override
    public void checkUpdate() {
        // The count grows before the test, so calls 1 to 30 can defer and the 31st requests
        // regardless, after about 3 s. An unsupported provider requests at once, and the reset
        // lets a later check wait again.
        retryCount++;
        IOAIDProvider oaidProvider = ProviderHelper.getOAIDProvider();
        // OAID 尚未获取到时延迟重试，超过次数后直接请求
        if (retryCount <= MAX_RETRY_COUNT && oaidProvider.isSupported() && TextUtils.isEmpty(oaidProvider.getOAID())) {
            DelayUtils.postDelayed(this::checkUpdate, 100);
        } else {
            retryCount = 0;
            requestUpdate();
        }
    }

}
