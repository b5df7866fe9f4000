/*
 * Shows a withdraw result page that closes itself after a five-second countdown or when the
 * confirm button is tapped. initView wires the button and starts an RxJava countdown whose ticks
 * arrive on the main thread. Both paths end in closeAndFinish, which stops the countdown, reports
 * the closed route through RouteStatusHelper and finishes; the back key is ignored.
 */
package com.ralrobex.module_main.ui;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseActivity;
import com.ralrobex.lib_common.manager.RouteStatusHelper;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.module_main.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/main/new_withdraw_result_activity2")
public class NewWithdrawResult2Activity extends BaseActivity {
    private LottieAnimationView handLottieView;
    private TextView countdownView;
    private Disposable countdownSubscription;
    private boolean finished = false;

    @Override
    protected int getLayoutId() {
        return R.layout.module_main_activity_new_withdraw_result2;
    }

    @Override
    protected List initPresenter() {
        return Collections.emptyList();
    }

    @Override
    protected void initView() {
        countdownView = findViewById(R.id.tv_countdown);
        handLottieView = findViewById(R.id.hand_lottie_view);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> closeAndFinish());
        startCountdown();
    }

    /**
     * The finished flag makes this run once, so a tap and the final tick cannot both report the
     * close.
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
        // Emits 0 to 5, the first at once and then every second; 5 - tick gives labels 5 down to
        // 1, and tick 5 (second 0) closes the page at about 5 s.
        countdownSubscription = Observable.intervalRange(0, 6, 0, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(aLong -> {
                    final long second = 5 - aLong;
                    LogUtils.log(" ======= 正在倒计时 " + aLong + " " + second);
                    if (second > 0) {
                        countdownView.setText(String.format("%ss后关闭", second));
                    } else if (second == 0) {
                        closeAndFinish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposes a countdown that is still running when the page is destroyed without
        // closeAndFinish, so a late tick cannot touch the finished page.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }
}
