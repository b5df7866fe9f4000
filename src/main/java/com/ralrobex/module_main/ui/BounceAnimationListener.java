/*
 * When the animation it listens to ends, hides the given image and then plays a 500 ms bounce that
 * scales the activity's withdrawView from 1 to 1.4 and back. BounceScaleListener applies each
 * frame of the bounce, and ShowHandListener reveals the hand view once it ends.
 */
package com.ralrobex.module_main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

class BounceAnimationListener extends AnimatorListenerAdapter {
    final NewWithdrawActivity activity;

    final ImageView view;

    BounceAnimationListener(NewWithdrawActivity newWithdrawActivity, ImageView imageView) {
        this.activity = newWithdrawActivity;
        this.view = imageView;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        view.setVisibility(View.INVISIBLE);
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 1.4f, 1f).setDuration(500);
        scaleAnim.addUpdateListener(new BounceScaleListener(this));
        scaleAnim.addListener(new ShowHandListener(this));
        scaleAnim.start();
    }
}
