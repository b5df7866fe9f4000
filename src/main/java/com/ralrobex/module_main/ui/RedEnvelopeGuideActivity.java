/*
 * Shows a guide page of three red envelopes: it fetches the flow stage, then lets the user open an
 * envelope to start a reward video. initView asks the presenter for flowStage. showFlowStage
 * stores the result in ApiHolder.flowStageBean, colors the envelopes by stage, and starts a
 * five-second countdown and a pulse animation. Tapping an envelope or reaching zero calls
 * openEnvelope, which stops the countdown and loads the first reward-video ad behind a loading
 * dialog; the second video's scene id comes from the same shared bean. The close button, revealed
 * 10 s after opening, goes to closeAndFinish.
 */
package com.ralrobex.module_main.ui;

import android.animation.ValueAnimator;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseActivity;
import com.ralrobex.lib_base.widget.ConfirmDialog;
import com.ralrobex.lib_common.manager.AdManager;
import com.ralrobex.lib_common.manager.RouteStatusHelper;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.module_main.R;
import com.ralrobex.module_main.contract.WithdrawContract;
import com.ralrobex.module_main.presenter.WithdrawPresenter;
import com.ralrobex.module_main.ui.widget.RewardLoadingDialog;
import com.ralrobex.wanplus_api.ApiHolder;
import com.ralrobex.wanplus_api.bean.main.FlowStageBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "/main/red_envelope_guide_activity")
public class RedEnvelopeGuideActivity extends BaseActivity implements WithdrawContract.View2 {
    private WithdrawContract.Presenter presenter;
    private ConstraintLayout contentLayout;
    private ImageView closeView;
    /**
     * The three envelopes share one tap handler and one pulse animator, which alternates its scale
     * by index.
     */
    private final ImageView[] envelopeViews = new ImageView[3];
    private TextView countdownView;
    private TextView errorView;
    private Disposable countdownSubscription;
    private ValueAnimator pulseAnimator;
    /**
     * Set once an envelope is opened, so a second tap or the countdown end does nothing;
     * showRetryTips clears it to allow another try.
     */
    private boolean finished = false;
    /**
     * Starts true and is flipped with getAndSet, so closeAndFinish reports the close and finishes
     * at most once.
     */
    private final AtomicBoolean closeable = new AtomicBoolean(true);

    @Override
    protected int getLayoutId() {
        return R.layout.module_main_activity_red_envelope_guide;
    }

    @Override
    protected List initPresenter() {
        presenter = new WithdrawPresenter();
        return Collections.singletonList(presenter);
    }

    @Override
    protected void initView() {
        contentLayout = findViewById(R.id.cl_content);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> closeAndFinish());
        countdownView = findViewById(R.id.tv_countdown);
        errorView = findViewById(R.id.tv_error_tips);
        envelopeViews[0] = findViewById(R.id.iv_red_envelope1);
        envelopeViews[1] = findViewById(R.id.iv_red_envelope2);
        envelopeViews[2] = findViewById(R.id.iv_red_envelope3);
        for (ImageView envelopeView : envelopeViews) {
            envelopeView.setOnClickListener(v -> openEnvelope());
        }
        // The content is made visible only in showFlowStage, after this request succeeds.
        presenter.flowStage();
    }

    @Override
    public void showFlowStageError(String error) {
        // The confirm button asks for flowStage again; a success then goes through showFlowStage.
        ConfirmDialog.create(this).setDialogTitle(getString(R.string.tips))
                .setContent(error).setConfirmButtonText(getString(R.string.click_retry))
                .setConfirmClickListener(v -> presenter.flowStage()).show();
    }

    @Override
    public void showFlowStage(FlowStageBean data) {
        // Stored globally because loadRedBagVideo1, loadRedBagVideo2 and
        // RedEnvelopeGuideResultActivity read the scene ids and stage from here.
        ApiHolder.flowStageBean = data;
        for (ImageView envelopeView : envelopeViews) {
            // The stage is the same for every envelope, so all three get one color: 0 green, 1
            // red, 2 yellow. Any other stage hits default on the first pass, marks the guide
            // finished and returns before the page is shown or the countdown starts.
            switch (data.stage) {
                case 0:
                    envelopeView.setImageResource(R.mipmap.module_main_ic_red_envelope_green);
                    break;
                case 1:
                    envelopeView.setImageResource(R.mipmap.module_main_ic_red_envelope_red);
                    break;
                case 2:
                    envelopeView.setImageResource(R.mipmap.module_main_ic_red_envelope_yellow);
                    break;
                default: // 未知阶段直接结束
                    ApiHolder.guideFinished = true;
                    finish();
                    return;
            }
        }
        contentLayout.setVisibility(View.VISIBLE);
        startCountdown();
        pulseEnvelopes();
    }

    final void showRetryTips() {
        // Clears finished so the user can tap an envelope again, and shows the error text that
        // openEnvelope hides.
        finished = false;
        errorView.setVisibility(View.VISIBLE);
    }

    private void openEnvelope() {
        if (finished) {
            return;
        }
        finished = true;
        errorView.setVisibility(View.INVISIBLE);
        countdownView.setVisibility(View.INVISIBLE);
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
            // Nulling the subscription, not just disposing it, keeps onStart from restarting the
            // countdown once the envelope is open.
            countdownSubscription = null;
        }
        loadRedBagVideo1();
        // The close button appears only 10 s after opening, so the page cannot be closed right
        // away.
        closeView.postDelayed(() -> closeView.setVisibility(View.VISIBLE), 10_000L);
    }

    final void loadRedBagVideo2() {
        // Reads the shared bean, so showFlowStage must have run first; RedEnvelopeVideoAdListener
        // gets this activity for its callbacks.
        String sceneId = ApiHolder.flowStageBean.redBagVideo2.sceneId;
        AdManager.getInstance().loadAd(sceneId, this, new RedEnvelopeVideoAdListener(this));
    }

    private void loadRedBagVideo1() {
        // The loading dialog is shown before the ad load starts and is handed to
        // RedEnvelopeRewardDialogListener together with this activity.
        RewardLoadingDialog rewardLoadingDialog = RewardLoadingDialog.newInstance();
        rewardLoadingDialog.show(getSupportFragmentManager(), RewardLoadingDialog.class.getCanonicalName());
        String sceneId = ApiHolder.flowStageBean.redBagVideo1.sceneId;
        AdManager.getInstance().loadAd(sceneId, this, new RedEnvelopeRewardDialogListener(this, rewardLoadingDialog));
    }

    /**
     * 300 ms pulse that reverses each cycle until the page is destroyed. Even-indexed envelopes
     * shrink 1.0 to 0.9 while odd ones grow 0.9 to 1.0, e.g. at value 0.5 they are 0.95 and 0.95,
     * so they beat in opposite phase.
     */
    private void pulseEnvelopes() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            for (int i = 0; i < envelopeViews.length; i++) {
                ImageView envelopeView = envelopeViews[i];
                float animScale = (i % 2 == 0) ? (1.0f - 0.1f * animatedValue) : (0.9f + 0.1f * animatedValue);
                envelopeView.setScaleX(animScale);
                envelopeView.setScaleY(animScale);
            }
        });
        valueAnimator.start();
        // Kept so onDestroy can cancel the infinite repeat.
        pulseAnimator = valueAnimator;
    }

    private void startCountdown() {
        // Emits 0 to 5 a second apart, the first at once; 5 - tick shows 5 down to 1, and tick 5
        // opens an envelope on the user's behalf at about 5 s.
        countdownSubscription = Observable.intervalRange(0, 6, 0, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(aLong -> {
                    final long second = 5 - aLong;
                    LogUtils.log(" ======= 正在倒计时 " + aLong + " " + second);
                    if (second > 0) {
                        countdownView.setText(String.format("%ss后关闭", second));
                    } else if (second == 0) {
                        openEnvelope();
                    }
                });
    }

    final void closeAndFinish() {
        if (!closeable.getAndSet(false)) {
            return;
        }
        RouteStatusHelper.onRedEnvelopeGuideClosed(getPath());
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A countdown stopped with the page starts again when the page is back.
        if (countdownSubscription != null && countdownSubscription.isDisposed()) {
            startCountdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposing without nulling leaves a disposed subscription that onStart detects and
        // replaces with a fresh five-second countdown.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        if (pulseAnimator != null) {
            // Cancelling stops the infinite pulse so it no longer updates the envelope views.
            pulseAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }
}
