/*
 * When the bounce ends, looks up hand_lottie_view in the activity held by the bounce listener and
 * makes it visible, so the hand appears only after the withdraw view settles.
 */
package com.ralrobex.module_main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralrobex.module_main.R;

class ShowHandListener extends AnimatorListenerAdapter {
    final BounceAnimationListener bounce;

    ShowHandListener(BounceAnimationListener bounceAnimationListener) {
        this.bounce = bounceAnimationListener;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.bounce.activity.findViewById(R.id.hand_lottie_view).setVisibility(View.VISIBLE);
    }
}
