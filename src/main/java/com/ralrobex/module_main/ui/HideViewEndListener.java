/*
 * Hides the given image when its animation ends, using INVISIBLE so the image keeps its place in
 * the layout and other views stay put.
 */
package com.ralrobex.module_main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

class HideViewEndListener extends AnimatorListenerAdapter {
    final ImageView view;

    HideViewEndListener(ImageView imageView) {
        this.view = imageView;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.setVisibility(View.INVISIBLE);
    }
}
