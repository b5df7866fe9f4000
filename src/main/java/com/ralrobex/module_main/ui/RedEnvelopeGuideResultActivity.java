/*
 * Shows the reward won in the red-envelope guide, using the stage and cash list in
 * ApiHolder.flowStageBean. initView sets the amount text and picks the envelope Lottie animation
 * and text color by stage. At stage 2 it first calls withdrawStatus and waits for
 * showWithdrawStatus; the other stages play at once. playEnterAnimation reveals the content and
 * plays the envelope animation with two listeners attached, and startCountdown gives a
 * three-second auto-close. closeAndFinish runs once and reports the close through
 * RouteStatusHelper except at stage 2.
 */
package com.ralrobex.module_main.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseActivity;
import com.ralrobex.lib_base.widget.ConfirmDialog;
import com.ralrobex.lib_common.manager.RouteStatusHelper;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.module_main.R;
import com.ralrobex.module_main.contract.WithdrawContract;
import com.ralrobex.module_main.presenter.WithdrawPresenter;
import com.ralrobex.wanplus_api.ApiHolder;
import com.ralrobex.wanplus_api.bean.main.FlowStageBean;
import com.ralrobex.wanplus_api.bean.main.WithdrawStatusBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/main/red_envelope_guide_result_activity")
public class RedEnvelopeGuideResultActivity extends BaseActivity implements WithdrawContract.View2 {
    private WithdrawContract.Presenter presenter;
    private ConstraintLayout contentLayout;
    LinearLayout rewardContainer;
    ImageView fireworksView;
    LottieAnimationView handLottieView;
    private LottieAnimationView envelopeView;
    private TextView countdownView;
    private TextView tipView;
    private Disposable countdownSubscription;
    private boolean finished = false;
    private String rewardAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.module_main_activity_red_envelope_guide_result;
    }

    @Override
    protected List initPresenter() {
        presenter = new WithdrawPresenter();
        return Collections.singletonList(presenter);
    }

    @Override
    protected void initView() {
        contentLayout = findViewById(R.id.cl_content);
        FlowStageBean flowStageBean = ApiHolder.flowStageBean;
        // The stage is used as an index into cashRewardList, so the list needs an entry at that
        // index; for example, stage 1 takes the second amount.
        rewardAmount = flowStageBean.cashRewardList.get(flowStageBean.stage);
        ((TextView) findViewById(R.id.tv_title)).setText(String.format("恭喜你获得%s元", rewardAmount));
        rewardContainer = findViewById(R.id.ll_reward);
        TextView rewardView = findViewById(R.id.tv_reward);
        TextView rewardUnitView = findViewById(R.id.tv_reward_unit);
        rewardView.setText(rewardAmount);
        countdownView = findViewById(R.id.tv_countdown);
        envelopeView = findViewById(R.id.lottie_view);
        // The stage picks a matching animation, its image folder and a color for the amount and
        // its unit; an unknown stage marks the guide finished and returns before any listener is
        // set.
        switch (ApiHolder.flowStageBean.stage) {
            case 0:
                envelopeView.setAnimation("lottie/red_envelope_green.json");
                envelopeView.setImageAssetsFolder("lottie/red_envelope_green_images");
                rewardView.setTextColor(0xff12be5e);
                rewardUnitView.setTextColor(0xff12be5e);
                break;
            case 1:
                envelopeView.setAnimation("lottie/red_envelope_red.json");
                envelopeView.setImageAssetsFolder("lottie/red_envelope_red_images");
                rewardView.setTextColor(0xffe35c3a);
                rewardUnitView.setTextColor(0xffe35c3a);
                break;
            case 2:
                envelopeView.setAnimation("lottie/red_envelope_yellow.json");
                envelopeView.setImageAssetsFolder("lottie/red_envelope_yellow_images");
                rewardView.setTextColor(0xffeec850);
                rewardUnitView.setTextColor(0xffeec850);
                break;
            default: // 未知阶段直接结束
                ApiHolder.guideFinished = true;
                finish();
                return;
        }
        handLottieView = findViewById(R.id.hand_lottie_view);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> closeAndFinish());
        fireworksView = findViewById(R.id.iv_fireworks);
        // Only stage 2 waits for the withdraw status before animating; on failure
        // showWithdrawStatusError offers a retry.
        if (ApiHolder.flowStageBean.stage == 2) {
            presenter.withdrawStatus();
        } else {
            // Posted 1 ms later so the animation starts from a later main-thread message, not
            // inside initView.
            countdownView.postDelayed(this::playEnterAnimation, 1);
        }
    }

    @Override
    public void showWithdrawStatusError(String error) {
        // The failed request's message is the dialog text, and the confirm button asks for
        // withdrawStatus again.
        ConfirmDialog.create(this).setDialogTitle(getString(R.string.tips))
                .setContent(error).setConfirmButtonText(getString(R.string.click_retry))
                .setConfirmClickListener(v -> presenter.withdrawStatus()).show();
    }

    @Override
    public void showWithdrawStatus(WithdrawStatusBean data) {
        // A successful status at stage 2 marks the guide finished before the animation plays.
        ApiHolder.guideFinished = true;
        countdownView.postDelayed(this::playEnterAnimation, 1);
    }

    private void playEnterAnimation() {
        contentLayout.setVisibility(View.VISIBLE);
        // Fireworks, hand and reward row start hidden, so only the envelope is visible when its
        // animation begins.
        fireworksView.setVisibility(View.INVISIBLE);
        handLottieView.setVisibility(View.INVISIBLE);
        rewardContainer.setVisibility(View.INVISIBLE);
        envelopeView.setVisibility(View.VISIBLE);
        // Two listeners from this package follow the envelope animation, and each holds this
        // activity.
        envelopeView.addAnimatorListener(new ResultFireworksAnimatorListener(this));
        envelopeView.addAnimatorListener(new ResultAnimatorEndListener(this));
        envelopeView.playAnimation();
    }

    final void startCountdown() {
        // Emits 0 to 3, the first at once and then each second; 3 - tick shows 3, 2, 1, and tick 3
        // closes the page at about 3 s.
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

    private void closeAndFinish() {
        // finished stops a second run when the confirm tap and the countdown end overlap;
        // disposing and nulling the subscription ends further ticks.
        if (finished) {
            return;
        }
        finished = true;
        countdownView.setVisibility(View.INVISIBLE);
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
            countdownSubscription = null;
        }
        // At stage 2 the page only finishes, without calling RouteStatusHelper; other stages
        // report the close first.
        if (ApiHolder.flowStageBean.stage == 2) {
            finish();
        } else {
            RouteStatusHelper.onRedEnvelopeGuideResultClosed(getPath());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }
}
