/*
 * Starts the app from its launcher through AppRun and checks the home screen against what the
 * local API server answers: the tabs and default tab from appInit, tab taps and RxBus page events,
 * the settings and update dialogs, and the splash shown on return from the background. Tests edit
 * the server's JSON state before start, because the app reads these answers during startup.
 * tearDown stops both the server and the main page.
 */
package com.ralrobex.module_main.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.module_charge.ui.ReviewBatteryFragment;
import com.dalsanex.module_charge.ui.ReviewChargeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrobex.lib_base.base.AppActivityManager;
import com.ralrobex.lib_base.widget.UpdateDialog;
import com.ralrobex.lib_common.base.BaseBean;
import com.ralrobex.lib_common.rxbus.RxBus;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.lib_common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.providers.AdSdkStandIn;
import stubs.providers.ReportStandIn;

import static com.ralrobex.module_main.ui.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Live appInit answer; any edit must be made before app.start() to count.
     */
    private JsonObject appInit() {
        return app.server.state().getAsJsonObject("appInit");
    }

    /**
     * Replaces tab_list with the given page paths, keeping their order.
     */
    private static void tabs(JsonObject appInit, String... paths) {
        JsonArray list = new JsonArray();
        for (String path : paths) {
            list.add(path);
        }
        appInit.add("tab_list", list);
    }

    /**
     * Child 1 of a tab view holds its title text.
     */
    private static String title(MainActivity main, int index) {
        return ((TextView) main.tabLayout.getTabView(index).getChildAt(1)).getText().toString();
    }

    @Test
    public void launcherRunsTheStartAndShowsTheConfiguredTabs() {
        MainActivity main = app.start();
        // The first run has no saved splash scene yet.
        assertTrue(AdSdkStandIn.requests.contains("container:splash"));
        assertEquals(5, main.tabLayout.getChildCount());
        assertEquals("充电", title(main, 0));
        assertEquals("电池", title(main, 1));
        assertTrue(main.tabLayout.getTabView(0).isSelected());
        // Fragments are added after the tabs, so the count is awaited before the first one's type
        // is checked.
        until(() -> main.getSupportFragmentManager().getFragments().size() == 5);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof ReviewChargeFragment);
        assertEquals(View.VISIBLE, main.findViewById(com.ralrobex.module_main.R.id.cl_root).getVisibility());
    }

    @Test
    public void theAppInitAnswerPicksTheTabsAndTheDefaultTab() {
        // The unknown path is dropped and the upper-case path still maps to a page, leaving two
        // tabs; default_tab selects the second.
        tabs(appInit(), "review_battery", "REVIEW_CHARGE_TIMER", "no_such_page");
        appInit().addProperty("default_tab", "REVIEW_CHARGE_TIMER");
        MainActivity main = app.start();
        assertEquals(2, main.tabLayout.getChildCount());
        assertEquals("计时", title(main, 1));
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.tabLayout.getTabView(1).isSelected());
    }

    @Test
    public void anUnknownDefaultTabFallsBackToTheFirstAndOneTabHidesTheBar() {
        // A default_tab that is not among the tabs leaves item 0, and a single tab hides the bar.
        tabs(appInit(), "review_battery");
        appInit().addProperty("default_tab", "mine");
        MainActivity main = app.start();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(View.GONE, main.tabLayout.getVisibility());
    }

    @Test
    public void tabsSwitchPagesReportTapsAndFollowBusEvents() {
        MainActivity main = app.start();
        // A tap moves the pager and reports the tab's path as the latest event.
        main.tabLayout.getTabView(3).performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
        assertTrue(main.tabLayout.getTabView(3).isSelected());
        assertEquals("review_collected_stations", ReportStandIn.events.get(ReportStandIn.events.size() - 1).get("tab"));

        // Bus events select tabs by page: to_review_charge picks 1 and to_def_page picks 0.
        RxBus.getDefault().post("to_review_charge", null);
        idle(10);
        assertEquals(1, main.viewPager.getCurrentItem());
        RxBus.getDefault().post("to_def_page", null);
        idle(10);
        assertEquals(0, main.viewPager.getCurrentItem());
        // review_battery3 is not among the tabs: the first tab.
        main.tabLayout.getTabView(2).performClick();
        RxBus.getDefault().post("to_review_charge3", null);
        idle(10);
        assertEquals(0, main.viewPager.getCurrentItem());

        // Back on the home screen finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingAndUpdateEventsOpenTheirDialogs() {
        MainActivity main = app.start();
        BaseBean setting = new BaseBean();
        // The event's msg becomes the dialog text; confirming opens the app details settings and
        // finishes main.
        setting.msg = "请开启存储权限";
        RxBus.getDefault().post("show_setting_dialog", setting);
        idle(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请开启存储权限", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertNotNull(opened(main, intent -> android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())));
        assertTrue(main.isFinishing());
    }

    @Test
    public void anUpdateWithADownloadAddressOffersItAndOpensIt() {
        // Only an update answer with a download address brings a dialog; its confirm shows
        // UpdateDialog, whose confirm opens that address with ACTION_VIEW.
        app.server.state().getAsJsonObject("update").addProperty("download", "http://127.0.0.1/app.apk");
        MainActivity main = app.start();
        idle(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本修复了已知问题，建议更新。", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        idle(10);
        UpdateDialog update = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.toString());
        update.getView().findViewById(R.id.tv_dialog_confirm).performClick();
        assertNotNull(opened(main, intent -> Intent.ACTION_VIEW.equals(intent.getAction())
                && "http://127.0.0.1/app.apk".equals(intent.getDataString())));
    }

    @Test
    public void anUpdateWithoutADownloadAddressShowsNothing() {
        app.start();
        idle(10);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedUpdateCheckStillReachesTheHomeScreen() {
        // A failing update call shows no dialog and does not stop the start.
        app.server.state().getAsJsonArray("failing").add("main/update");
        app.start();
        idle(10);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void comingBackFromTheBackgroundShowsTheHotRestartSplash() {
        MainActivity main = app.start();
        // Stopping and restarting main counts as a return from the background, which starts the
        // hot restart splash with its own action.
        app.main.pause().stop();
        app.main.start().resume();
        Intent hot = opened(main, intent -> AppActivityManager.ACTION_HOT_RESTART.equals(intent.getAction()));
        // Built from that intent, the splash requests its open ad.
        ActivityController<HotRestartSplashActivity> splash = org.robolectric.Robolectric.buildActivity(HotRestartSplashActivity.class, hot).setup();
        assertNotNull(splash.get().progressAnimator);
        assertTrue(AdSdkStandIn.requests.contains("container:splash_open"));
        // The ad is done: back to where the user was.
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
