package com.dalsanex.module_charge.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

class BatteryHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final ReviewBatteryFragment fragment;
    final ImageView view;

    BatteryHeightListener(ReviewBatteryFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Integer values. Each frame sets the height in pixels and
        // reapplies the params so the view lays out again.
        int animatedValue = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = animatedValue;
        view.setLayoutParams(lp);
    }
}
