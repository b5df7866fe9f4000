/*
 * Steps two quantity icons through a fill sequence as an integer animator advances: none shown,
 * then the second icon, then the second and third.
 */
package com.dalsanex.module_charge.ui;

import android.animation.ValueAnimator;
import android.view.View;

class ReviewChargeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ReviewChargeFragment fragment;

    ReviewChargeAnimatorListener(ReviewChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        // Values 0, 1 and 2 map to the three stages; any other value keeps the current visibility.
        // INVISIBLE keeps each icon's space, so the layout does not shift between stages.
        switch (animatedValue) {
            case 0:
                fragment.quantityIcon2.setVisibility(View.INVISIBLE);
                fragment.quantityIcon3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                fragment.quantityIcon2.setVisibility(View.VISIBLE);
                fragment.quantityIcon3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                fragment.quantityIcon2.setVisibility(View.VISIBLE);
                fragment.quantityIcon3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
