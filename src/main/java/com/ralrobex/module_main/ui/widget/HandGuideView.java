/*
 * Inflates a hand-and-circle layout into itself and turns off child clipping so the hand can move
 * past its bounds. Shortly after construction, it starts a looping float animator, and
 * HandAnimatorUpdateListener applies its updates to the circle's alpha and the hand's translation.
 * Detaching from the window cancels that animator.
 */
package com.ralrobex.module_main.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrobex.lib_common.util.DensityUtils;
import com.ralrobex.module_main.R;

/**
 * 引导用户做某个动作的View
 */
public class HandGuideView extends FrameLayout {
    /**
     * Kept so that onDetachedFromWindow can stop the repeating animation.
     */
    private ValueAnimator animator;

    public HandGuideView(Context context) {
        this(context, null);
    }

    public HandGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.module_main_view_hand_animator, this, true);
        view.setClipChildren(false);
        setClipChildren(false);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setClipChildren(false);
        }
        // Posted rather than called directly, so the animation starts from the message queue after
        // construction returns.
        postDelayed(this::startHandAnimation, 1L);
    }

    private void startHandAnimation() {
        CardView circleView = findViewById(R.id.cv_circle);
        ImageView handView = findViewById(R.id.iv_hand);
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(450L);
        // Runs, reversing every 450 ms, until the view leaves the screen.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // Travel is 50 dp in pixels. The listener offsets the hand diagonally by this amount at
        // ratio 0 and by nothing at ratio 1.
        int distance = DensityUtils.dp2px(getContext(), 50F);
        // The starting translation is captured once here, so each frame offsets from this fixed
        // point instead of compounding on the previous frame.
        float startX = handView.getTranslationX();
        float startY = handView.getTranslationY();
        animator.addUpdateListener(new HandAnimatorUpdateListener(
                circleView,
                distance,
                handView,
                startX,
                startY
        ));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // animator stays null until the posted start has run, hence the check.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
