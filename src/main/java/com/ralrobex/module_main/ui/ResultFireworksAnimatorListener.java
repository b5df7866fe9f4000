/*
 * Makes the result page's fireworks view visible when the animator it is added to ends.
 */
package com.ralrobex.module_main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The envelope has opened: the fireworks go off behind it.
 */
class ResultFireworksAnimatorListener extends AnimatorListenerAdapter {
    final RedEnvelopeGuideResultActivity activity;

    ResultFireworksAnimatorListener(RedEnvelopeGuideResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animator also calls onAnimationEnd, so the fireworks show then as well.
        activity.fireworksView.setVisibility(View.VISIBLE);
    }
}
