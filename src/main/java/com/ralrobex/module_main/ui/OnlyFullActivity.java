/*
 * Hosts one full-screen ad for the scene id passed in the intent extra sceneId. Without that id
 * the page finishes at once. Otherwise it loads the ad through AdManager with OnlyFullAdListener
 * and finishes after 15 s unless the listener has set adShown by then.
 */
package com.ralrobex.module_main.ui;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseActivity;
import com.ralrobex.lib_common.manager.AdManager;
import com.ralrobex.module_main.R;

import java.util.List;

@Route(path = "/main/activity_only_full")
public class OnlyFullActivity extends BaseActivity {
    boolean adShown;

    @Override
    protected int getLayoutId() {
        return R.layout.module_main_activity_only_full;
    }

    @Override
    protected List initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        String sceneId = getIntent().getStringExtra("sceneId");
        if (TextUtils.isEmpty(sceneId)) {
            finish();
            return;
        }
        findViewById(android.R.id.content).postDelayed(() -> {
            if (!adShown) {
                finish();
            }
        }, 15000L);
        AdManager.getInstance().loadAd(sceneId, this, new OnlyFullAdListener(this));
    }

    @Override
    public void onBackPressed() {
    }
}
