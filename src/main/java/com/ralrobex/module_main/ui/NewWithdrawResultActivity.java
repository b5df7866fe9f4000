/*
 * Runs the new-flow withdraw request when the page opens and shows its result. initView asks
 * WithdrawPresenter for newFlowWithdraw. On success the content appears and a WithdrawResultPopup
 * is shown anchored at the top of the countdown view; on error a dialog offers a retry that
 * repeats the same request. Tapping confirm goes to closeAndFinish, which runs once, reports the
 * close through RouteStatusHelper and finishes; the back key is ignored.
 */
package com.ralrobex.module_main.ui;

import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseActivity;
import com.ralrobex.lib_base.widget.ConfirmDialog;
import com.ralrobex.lib_common.manager.RouteStatusHelper;
import com.ralrobex.lib_common.base.BaseBean;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.module_main.R;
import com.ralrobex.module_main.contract.WithdrawContract;
import com.ralrobex.module_main.presenter.WithdrawPresenter;
import com.ralrobex.module_main.ui.widget.WithdrawResultPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/main/new_withdraw_result_activity")
public class NewWithdrawResultActivity extends BaseActivity implements WithdrawContract.View2 {
    private WithdrawContract.Presenter presenter;
    private ConstraintLayout contentLayout;
    private LottieAnimationView handLottieView;
    private TextView countdownView;
    private Disposable countdownSubscription;
    private boolean finished = false;
    @Override
    protected int getLayoutId() {
        return R.layout.module_main_activity_new_withdraw_result;
    }

    @Override
    protected List initPresenter() {
        // The presenter is kept in a field for the calls below and is also returned in the list
        // the base activity asks for.
        presenter = new WithdrawPresenter();
        return Collections.singletonList(presenter);
    }

    @Override
    protected void initView() {
        contentLayout = findViewById(R.id.cl_content);
        countdownView = findViewById(R.id.tv_countdown);
        handLottieView = findViewById(R.id.hand_lottie_view);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> closeAndFinish());
        // The presenter reports back through showNewFlowWithdraw or showNewFlowWithdrawError.
        presenter.newFlowWithdraw();
    }

    @Override
    public void showNewFlowWithdrawError(Throwable error) {
        // The error's message becomes the dialog text, and the confirm button sends
        // newFlowWithdraw again.
        ConfirmDialog.create(this).setDialogTitle(getString(R.string.tips))
                .setContent(error.getMessage()).setConfirmButtonText(getString(R.string.click_retry))
                .setConfirmClickListener(v -> presenter.newFlowWithdraw()).show();
    }

    @Override
    public void showNewFlowWithdraw(BaseBean data) {
        contentLayout.setVisibility(View.VISIBLE);
        // Posting with a 1 ms delay shows the popup from a later main-thread message rather than
        // inside this callback.
        countdownView.postDelayed(() -> new WithdrawResultPopup(NewWithdrawResultActivity.this)
                .showAtLocation(countdownView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0), 1);
    }

    /**
     * Guarded by finished so the confirm tap and a countdown end run it only once; disposing and
     * nulling the subscription stops any further tick.
     */
    private void closeAndFinish() {
        if (finished) {
            return;
        }
        finished = true;
        countdownView.setVisibility(View.INVISIBLE);
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
            countdownSubscription = null;
        }
        RouteStatusHelper.onWithdrawResultClosed(getPath());
        finish();
    }

    private void startCountdown() {
        // Emits 0 to 3, the first at once and then once a second; 3 - tick shows 3, 2, 1, and tick
        // 3 closes the page after about 3 s.
        countdownSubscription = Observable.intervalRange(0, 4, 0, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(aLong -> {
                    final long second = 3 - aLong;
                    LogUtils.log(" ======= 正在倒计时 " + aLong + " " + second);
                    if (second > 0) {
                        countdownView.setText(String.format("%ss后关闭", second));
                    } else if (second == 0) {
                        closeAndFinish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
    }
}
