/*
 * Shows an uninstall page with the app's version name and an ad area; the page can be left only
 * through its close or confirm button. Both buttons open the launcher home screen and then finish
 * this page, and the back key is ignored. The ad is loaded by UninstallAdLoader, which is posted
 * to the ad container's queue.
 */
package com.ralrobex.module_main.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.lib_base.base.BaseActivity;
import com.ralrobex.module_main.R;

import java.util.Collections;
import java.util.List;

public class UninstallActivity extends BaseActivity {
    LottieAnimationView lottieView;
    ConstraintLayout contentLayout;
    FrameLayout adContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uninstall;
    }

    @Override
    protected List initPresenter() {
        return Collections.emptyList();
    }

    @Override
    protected void initView() {
        contentLayout = findViewById(R.id.cl_content);
        lottieView = findViewById(R.id.lottie_view);
        adContainer = findViewById(R.id.fl_ad);
        // If the package info lookup fails, the stack trace is printed and the version text stays
        // as the layout sets it.
        try {
            ((TextView) findViewById(R.id.tv_version)).setText("版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            goHome();
            finish();
        });
        findViewById(R.id.cv_confirm).setOnClickListener(v -> {
            goHome();
            finish();
        });
        showAd();
    }

    private void showAd() {
        if (adContainer != null) {
            // Posting defers the loader until the container's message queue runs it, after this
            // setup; a missing container skips the ad.
            adContainer.post(new UninstallAdLoader(this));
        }
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    private void goHome() {
        // An implicit home intent, so the system resolves which launcher opens.
        startActivity(new Intent().setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME));
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected boolean checkForceKilled() {
        // Overrides the base class check to return false for this page.
        return false;
    }

    @Override
    protected String getPath() {
        // A fixed path string for this page, returned instead of the base class's.
        return "uninstall";
    }
}
