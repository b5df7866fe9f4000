/*
 * Calls back into the fragment's showResult once an animation ends.
 */
package com.dalsanex.module_charge.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BatteryAnimationEndListener extends AnimatorListenerAdapter {
    final ReviewBatteryFragment fragment;

    BatteryAnimationEndListener(ReviewBatteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // AnimatorListenerAdapter reaches onAnimationEnd after a cancel too, so this runs whether
        // the animation finished or was cut short.
        super.onAnimationEnd(animation);
        fragment.showResult("");
    }
}
