package com.ralrobex.module_main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * After the envelope: the reward, then the hand pointing at the button, then the countdown.
 */
class ResultAnimatorEndListener extends AnimatorListenerAdapter {
    final RedEnvelopeGuideResultActivity activity;

    ResultAnimatorEndListener(RedEnvelopeGuideResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs when the animator is cancelled, so a cancel still shows the
        // reward and starts the countdown.
        activity.rewardContainer.setVisibility(View.VISIBLE);
        activity.handLottieView.setVisibility(View.VISIBLE);
        activity.handLottieView.playAnimation();
        activity.startCountdown();
    }
}
