/*
 * Grows or shrinks an image view by setting its layout height, in pixels, to each integer value an
 * animator produces.
 */
package com.dalsanex.module_charge.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

class BatteryHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageView view;

    BatteryHeightListener(ImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = animatedValue;
        // Writing the params back through setLayoutParams is what requests a new layout; changing
        // lp.height alone does not.
        view.setLayoutParams(lp);
    }
}
