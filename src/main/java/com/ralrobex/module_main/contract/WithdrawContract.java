/*
 * Presenter and view contract for withdrawing, covering five requests: account binding, cash-out
 * list, flow stage, new flow withdraw and withdraw status. Each request is answered through its
 * own view callback.
 */
package com.ralrobex.module_main.contract;

import com.ralrobex.lib_base.base.IPresenter;
import com.ralrobex.lib_base.base.IView;
import com.ralrobex.lib_common.base.BaseBean;
import com.ralrobex.wanplus_api.bean.main.CashOutListBean;
import com.ralrobex.wanplus_api.bean.main.FlowStageBean;
import com.ralrobex.wanplus_api.bean.main.WithdrawStatusBean;

/**
 * 提现
 */
public interface WithdrawContract {
    interface Presenter extends IPresenter<View2> {
        void bindWeChat();
        void cashOutList();
        void flowStage();
        void newFlowWithdraw();
        void withdrawStatus();
    }

    /**
     * Every callback has an empty default body, so a view overrides only the results it shows;
     * showMessage also carries the app-not-installed notice and binding failures.
     */
    interface View2 extends IView {
        default void showNewFlowWithdrawError(Throwable e) {

        }

        default void onWeChatBound() {

        }
        default void showCashOutList(CashOutListBean cashOutListBean) {

        }
        default void showFlowStage(FlowStageBean flowStageBean) {

        }

        default void showWithdrawStatus(WithdrawStatusBean withdrawStatusBean) {

        }

        default void showMessage(String message) {

        }

        default void showNewFlowWithdraw(BaseBean response) {

        }

        default void showCashOutListError(String msg) {

        }

        default void showWithdrawStatusError(String msg) {

        }

        default void showFlowStageError(String msg) {

        }

    }

}
