/*
 * Runs a start/stop stopwatch. A button click either starts an RxJava one-second interval or
 * disposes it, and the views are restyled for the new state. Each tick goes to TimerTickConsumer,
 * which bumps elapsedSeconds and rewrites timerText, so those two fields are shared with it. A
 * running subscription is disposed before a new one is created and when the view is destroyed.
 */
package com.dalsanex.module_charge.ui;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.dalsanex.module_charge.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/charge/fragment_review_charge_timer")
public class ReviewChargeTimerFragment extends BaseFragment {
    TextView timerText;
    private ImageView timerBackgroundView;
    private TextView statusText;
    private ImageView statusIcon;
    private CardView timerButton;

    /**
     * Holds the live interval subscription; it is null after stopTimer.
     */
    private Disposable tickDisposable;
    /**
     * Whether the timer is counting. The click handler flips it only after start or stop has run,
     * and refreshTimerUi reads it.
     */
    private boolean running = false;
    int elapsedSeconds;

    private void stopTimer() {
        if (tickDisposable != null) {
            tickDisposable.dispose();
            // Nulling after dispose makes a second stop a no-op.
            tickDisposable = null;
        }
    }

    private void refreshTimerUi() {
        // Styles the views for the state already entered, so it must be called after running has
        // been flipped.
        if (running) {
            timerText.setTextColor(0xff12c48e);
            timerBackgroundView.setImageResource(R.mipmap.module_charge_bg_charge_timer_started);
            statusText.setText("计时中...");
            statusIcon.setImageResource(R.mipmap.module_charge_bg_charge_timer_stop);
        } else {
            timerText.setTextColor(0xfffc5f16);
            statusText.setText("开始计时");
            statusIcon.setImageResource(R.mipmap.module_charge_bg_charge_timer_start);
            timerBackgroundView.setImageResource(R.mipmap.module_charge_bg_charge_timer_stopped);
        }
    }

    private void startTimer() {
        // Disposing any leftover subscription keeps two intervals from advancing the same counter.
        if (tickDisposable != null) {
            tickDisposable.dispose();
        }
        elapsedSeconds = 0;
        timerText.setText("00:00:00");
        // The first tick arrives one second after subscribing. Ticks are produced on the
        // computation scheduler and delivered on the main thread, so the consumer can touch views.
        tickDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimerTickConsumer(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_charge_timer;
    }

    @Override
    protected List initPresenter() {
        return Collections.emptyList();
    }

    @Override
    protected void initViews(View view) {
        timerBackgroundView = view.findViewById(R.id.iv_bg_timer);
        timerText = view.findViewById(R.id.tv_timer);
        statusText = view.findViewById(R.id.tv_timer_status);
        statusIcon = view.findViewById(R.id.iv_timer_status);
        timerButton = view.findViewById(R.id.cv_timer_button);

        timerButton.setOnClickListener(v -> {
            // Chooses stop or start from the old value of running, then flips it and restyles the
            // views.
            if (running) {
                stopTimer();
            } else {
                startTimer();
            }
            running = !running;
            refreshTimerUi();
        });
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops ticks from writing into views that are being torn down. Resetting
        // running means the next click on a new view starts the timer.
        stopTimer();
        running = false;
        super.onDestroyView();
    }

    @Override
    public String getPath() {
        return "REVIEW_CHARGE_TIMER";
    }
}
