/*
 * Maps each animated value of the first splash stage onto the activity's progress bar, offset by
 * the bar's shape, and sets the loading text to the raw value as a percentage.
 */
package com.ralrobex.module_main.ui;

import android.animation.ValueAnimator;

import com.ralrobex.module_main.R;

/**
 * 处理进度条更新
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    ProgressUpdateListener(HotRestartSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // 起始进度按进度条的高宽比计算
        int startValue = 0;
        int barHeight = activity.progressBar.getHeight();
        int barWidth = activity.progressBar.getWidth();
        // Width is 0 before layout; in that case startValue stays 0 and the mapping is plain
        // linear.
        if (barWidth != 0) {
            startValue = 100 * barHeight / barWidth;
        }
        // Example: a bar 20 high and 400 wide gives startValue 5, so value 45 becomes 5 + 0.5 * 85
        // = 47 on the bar, while the text reads 45%.
        int progress = startValue + (int) (((float) value / 90) * (90 - startValue));
        // Value 0 forces an empty bar even when startValue is above zero.
        activity.progressBar.setProgress(value == 0 ? 0 : progress);
        activity.progressText.setText(activity.getString(R.string.module_main_splash_loading, value + "%"));
    }

    final HotRestartSplashActivity activity;
}
