/*
 * Drives the fragment's charging animation view through three image frames, chosen by the integer
 * value of an animator on each update.
 */
package com.dalsanex.module_charge.ui;

import android.animation.ValueAnimator;

import com.dalsanex.module_charge.R;

class BreathingAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final ReviewChargeFragment2 fragment;

    BreathingAnimListener(ReviewChargeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        // Needs an animator producing Integer values for the cast to succeed. Values 0, 1 and 2
        // each pick a frame; any other value keeps the current image.
        switch (animatedValue) {
            case 0:
                fragment.chargingAnimView.setImageResource(R.mipmap.module_charge_ic_charging_anim1);
                break;
            case 1:
                fragment.chargingAnimView.setImageResource(R.mipmap.module_charge_ic_charging_anim2);
                break;
            case 2:
                fragment.chargingAnimView.setImageResource(R.mipmap.module_charge_ic_charging_anim3);
                break;
            default:
                break;
        }
    }
}
