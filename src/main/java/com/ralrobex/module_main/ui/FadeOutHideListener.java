/*
 * Hides the given image once the animation it is attached to ends; INVISIBLE keeps the image's
 * layout space, so nearby views do not shift.
 */
package com.ralrobex.module_main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

class FadeOutHideListener extends AnimatorListenerAdapter {
    final ImageView view;

    FadeOutHideListener(ImageView imageView) {
        this.view = imageView;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.setVisibility(View.INVISIBLE);
    }
}
