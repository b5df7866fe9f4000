/*
 * Opens the home screen only when four conditions hold: the splash ad has ended and all three
 * requests have answered, in any order and with either success or failure. Every success and error
 * callback sets its flag and calls launchWhenReady, and the last one to arrive opens the home
 * screen.
 */
package com.ralrobex.module_main.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrobex.lib_base.base.BaseActivity;
import com.ralrobex.lib_common.StartupTracker;
import com.ralrobex.lib_common.rxbus.RxBus;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.module_main.FragmentFactory;
import com.ralrobex.module_main.R;
import com.ralrobex.module_main.contract.AdPreloadContract;
import com.ralrobex.module_main.contract.AppInitContract;
import com.ralrobex.module_main.contract.UpdateContract;
import com.ralrobex.module_main.presenter.AdPreloadPresenter;
import com.ralrobex.module_main.presenter.AppInitPresenter;
import com.ralrobex.module_main.presenter.UpdatePresenter;
import com.ralrobex.wanplus_api.ApiHolder;
import com.ralrobex.wanplus_api.bean.ADPreloadConfig;
import com.ralrobex.wanplus_api.bean.AppInitBean;
import com.ralrobex.wanplus_api.bean.UpdateBean;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start: loads the app's config, the ad preload config and the update answer while the
 * splash ad shows, then opens the home screen once all of them are in.
 */
public class SplashActivity extends BaseActivity implements AppInitContract.View2, AdPreloadContract.View2, UpdateContract.View2 {
    FrameLayout container;
    private AppInitPresenter appInitPresenter;
    private AdPreloadPresenter adPreloadPresenter;
    private UpdatePresenter updatePresenter;
    /**
     * Set only by onSplashFinished; both update callbacks set updateChecked. The other two
     * conditions are static flags in ApiHolder, so they persist for the process.
     */
    private boolean adDone;
    private boolean updateChecked;
    /**
     * Keeps the home screen from opening twice if a callback arrives after launch.
     */
    private boolean launched;

    @Override
    protected int getLayoutId() {
        return R.layout.module_main_activity_splash;
    }

    @Override
    protected List initPresenter() {
        appInitPresenter = new AppInitPresenter();
        adPreloadPresenter = new AdPreloadPresenter();
        updatePresenter = new UpdatePresenter();
        return Arrays.asList(appInitPresenter, adPreloadPresenter, updatePresenter);
    }

    @Override
    protected void initView() {
        StartupTracker.getInstance().record(0);
        container = findViewById(R.id.fl_container);
        appInitPresenter.appInit();
        adPreloadPresenter.adPreloadConfig();
        updatePresenter.checkUpdate();
        // The ad starts before the preload config answers, so it uses the scene id saved by an
        // earlier run, or "splash" on the first run.
        new LoadingSplashAdTask(this).start();
    }

    @Override
    protected String getPath() {
        return "splash";
    }

    @Override
    public void showAppInit(AppInitBean bean) {
        // A null or empty list keeps the tabs saved before; ["review_charge", "review_battery"] is
        // saved as "review_charge,review_battery" for FragmentFactory.
        if (bean.tab_list != null && !bean.tab_list.isEmpty()) {
            SpUtils.put(this, FragmentFactory.TABS_KEY, TextUtils.join(",", bean.tab_list));
        }
        if (bean.default_tab != null) {
            SpUtils.put(this, "sp_home_default_tab", bean.default_tab);
        }
        // Only "1" marks review mode; null or any other value saves "0".
        SpUtils.put(this, "sp_app_review", "1".equals(bean.is_review) ? "1" : "0");
        ApiHolder.configLoaded = true;
        launchWhenReady();
    }

    @Override
    public void showAppInitError(Throwable e) {
        // A failed config request still counts as done, so the splash never waits on it.
        ApiHolder.configLoaded = true;
        launchWhenReady();
    }

    @Override
    public void showPreloadConfig(ADPreloadConfig preloadConfig) {
        if (preloadConfig.splash_scene_id != null) {
            SpUtils.put(this, "sp_scene_id_splash", preloadConfig.splash_scene_id);
        }
        ApiHolder.dataReady = true;
        launchWhenReady();
    }

    @Override
    public void showPreloadError(String msg) {
        LogUtils.log("ad preload config failed: " + msg);
        ApiHolder.dataReady = true;
        launchWhenReady();
    }

    @Override
    public void showUpdate(UpdateBean updateBean) {
        // The home screen shows the dialog when it is up.
        if (!TextUtils.isEmpty(updateBean.download)) {
            RxBus.getDefault().post("show_update_app_dialog", updateBean);
        }
        updateChecked = true;
        launchWhenReady();
    }

    @Override
    public void showUpdateError(String error) {
        LogUtils.log("update check failed: " + error);
        updateChecked = true;
        launchWhenReady();
    }

    /**
     * The splash ad closed or failed.
     */
    void onSplashFinished() {
        adDone = true;
        launchWhenReady();
    }

    /**
     * The ad covers the page (true) or no longer does: the container shows only while it does.
     */
    void onAdProgress(boolean show) {
        // INVISIBLE keeps the container's layout space while it is hidden.
        container.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void launchWhenReady() {
        // Returns until every condition holds; the first call that finds them all set marks
        // launched.
        if (launched || !adDone || !updateChecked || !ApiHolder.configLoaded || !ApiHolder.dataReady) {
            return;
        }
        launched = true;
        // getPath passes this page's path, which a subclass can change.
        MainActivity.launch(this, null, getPath());
        finish();
    }
}
