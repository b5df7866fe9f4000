/*
 * Drives withdrawal. bindWeChat checks that the SHARE_MEDIA.WEIXIN app is installed, using the
 * activity AppActivityManager returns, then starts a UMShareAPI getPlatformInfo authorisation.
 * WxAuthListener handles that result, posts the bind request and reports back through this
 * presenter's view. The other four methods each issue one ApiHelper request registered with
 * addDisposable and forward the result, or an error message or Throwable, to the matching
 * callback.
 */
package com.ralrobex.module_main.presenter;

import android.app.Activity;

import com.ralrobex.lib_base.base.AppActivityManager;
import com.ralrobex.lib_base.base.BasePresenter;
import com.ralrobex.lib_common.util.ContextUtils;
import com.ralrobex.lib_um.util.UmUtils;
import com.ralrobex.module_main.contract.WithdrawContract;
import com.ralrobex.wanplus_api.net.ApiHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WithdrawPresenter extends BasePresenter<WithdrawContract.View2> implements WithdrawContract.Presenter {

    @Override
    public void bindWeChat() {
        Activity activity = AppActivityManager.getInstance().getActivity();
        boolean installed = UmUtils.isInstalled(activity, SHARE_MEDIA.WEIXIN);
        // Without the app the authorisation cannot start, so the view only gets a message and no
        // listener is created.
        if (!installed) {
            if (view != null) {
                view.showMessage("请安装微信APP后重试");
            }
            return;
        }
        // This call is not added to the disposables; binding results arrive only through
        // WxAuthListener.
        UMShareAPI.get(ContextUtils.getContext()).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new WxAuthListener(this));

    }

    @Override
    public void cashOutList() {
        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().cashOutList(), response -> {
            if (view != null) view.showCashOutList(response);

        }, e -> {
            if (view != null)
                view.showCashOutListError(e.getMessage());

        }));
    }

    @Override
    public void flowStage() {
        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().flowStage(), response -> {
            if (view != null) view.showFlowStage(response);

        }, e -> {
            if (view != null) view.showFlowStageError(e.getMessage());
        }));

    }

    @Override
    public void newFlowWithdraw() {
        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().newFlowWithdraw(), response -> {
            if (view != null) view.showNewFlowWithdraw(response);

        }, e -> {
            if (view != null) view.showNewFlowWithdrawError(e);
        }));
    }

    @Override
    public void withdrawStatus() {
        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().withdrawStatus(), response -> {
            if (view != null) view.showWithdrawStatus(response);

        }, e -> {
            if (view != null) view.showWithdrawStatusError(e.getMessage());
        }));
    }
}
