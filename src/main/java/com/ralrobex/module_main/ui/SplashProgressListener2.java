/*
 * Drives the second progress stage that ProgressAnimatorListener starts. It writes each animated
 * value to the progress bar and the loading text unchanged.
 */
package com.ralrobex.module_main.ui;

import android.animation.ValueAnimator;

import com.ralrobex.module_main.R;

/**
 * 处理进度条更新
 */
class SplashProgressListener2 implements ValueAnimator.AnimatorUpdateListener {

    SplashProgressListener2(ProgressAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Unlike the first stage, no aspect-ratio offset is applied, so the bar and the text both
        // show the same value, e.g. 95.
        owner.activity.progressBar.setProgress(value);
        owner.activity.progressText.setText(owner.activity.getString(R.string.module_main_splash_loading, value + "%"));
    }

    final ProgressAnimatorListener owner;
}
