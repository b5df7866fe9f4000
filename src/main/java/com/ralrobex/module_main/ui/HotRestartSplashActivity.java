package com.ralrobex.module_main.ui;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.module_main.R;

import java.util.Collections;
import java.util.List;

/**
 * Shown when the app comes back to the front from the background: a loading progress and the
 * splash ad, then back to the page the user was on.
 */
public class HotRestartSplashActivity extends SplashActivity {
    ProgressBar progressBar;
    TextView progressText;
    ValueAnimator progressAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.module_main_activity_hot_restart_splash;
    }

    @Override
    protected List initPresenter() {
        // No presenters: unlike the cold start, nothing but the ad is loaded here.
        return Collections.emptyList();
    }

    @Override
    protected void initView() {
        // Must be set before LoadingSplashAdTask starts, because the in-container ad is placed in
        // it.
        container = findViewById(R.id.fl_container);
        progressBar = findViewById(R.id.pb_progress);
        progressText = findViewById(R.id.tv_progress);
        // 0 to 90 first; ProgressAnimatorListener then runs 90 to 100.
        progressAnimator = ValueAnimator.ofInt(0, 90).setDuration(1500L);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.addListener(new ProgressAnimatorListener(this));
        progressAnimator.start();
        new LoadingSplashAdTask(this).start();
    }

    @Override
    protected String getPath() {
        return "hot_restart";
    }

    /**
     * Replaces the parent's launch gate, so this page never opens the home screen. It just closes,
     * and the user is back where they were.
     */
    @Override
    void onSplashFinished() {
        // Stops the progress animation along with the page.
        progressAnimator.cancel();
        finish();
    }
}
