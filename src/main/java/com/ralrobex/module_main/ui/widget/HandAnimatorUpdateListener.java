package com.ralrobex.module_main.ui.widget;

import android.animation.ValueAnimator;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

/**
 * Fades the circle in as the hand moves toward its start position, and back again when the
 * animation reverses.
 */
class HandAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    HandAnimatorUpdateListener(CardView circleView, int distance,
                               ImageView handView, float startX, float startY) {
        this.circleView = circleView;
        this.distance = distance;
        this.handView = handView;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = (float) animation.getAnimatedValue();
        circleView.setAlpha(0.8F * ratio);
        // At ratio 0 the hand sits distance px down and right of its start; at ratio 1 it is back
        // at the start.
        float offset = distance * (1F - ratio);
        handView.setTranslationX(startX + offset);
        handView.setTranslationY(startY + offset);
    }

    final float startY;
    final float startX;
    final ImageView handView;
    final int distance;
    final CardView circleView;
}
