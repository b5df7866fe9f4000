/*
 * Applies each frame of the bounce animator to the withdraw view, setting X and Y scale to the
 * same value so the view grows and shrinks evenly.
 */
package com.ralrobex.module_main.ui;

import android.animation.ValueAnimator;

class BounceScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final BounceAnimationListener bounce;

    BounceScaleListener(BounceAnimationListener bounceAnimationListener) {
        this.bounce = bounceAnimationListener;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (float) valueAnimator.getAnimatedValue();
        this.bounce.activity.withdrawView.setScaleX(floatValue);
        this.bounce.activity.withdrawView.setScaleY(floatValue);
    }
}
