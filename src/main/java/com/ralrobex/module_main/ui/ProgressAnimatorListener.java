/*
 * Chains a second progress stage onto the splash screen. When the first animator ends normally,
 * this listener builds a 90-to-100 animator on the activity and starts it, with
 * SplashProgressListener2 handling its updates. A cancel stops that second stage from starting.
 */
package com.ralrobex.module_main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

class ProgressAnimatorListener extends AnimatorListenerAdapter {

    ProgressAnimatorListener(HotRestartSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is the only
        // thing that keeps a cancelled animator from chaining the next stage.
        if (cancelled) {
            return;
        }
        // Starts at 90, the same top value ProgressUpdateListener scales against, and covers the
        // last 10 percent over 5000 ms.
        activity.progressAnimator = ValueAnimator.ofInt(90, 100).setDuration(5000L);
        activity.progressAnimator.addUpdateListener(new SplashProgressListener2(this));
        activity.progressAnimator.start();
    }

    boolean cancelled;
    final HotRestartSplashActivity activity;
}
