/*
 * Runs the main screen: a ViewPager of fragments from FragmentFactory with a bottom TabLayout,
 * where each fragment's path picks its tab's title, icon and background from a static map.
 * initView re-posts itself every 100 ms until the ApiHolder readiness flags allow it, then builds
 * fragments and tabs and asks the presenter for common data. The presenter's showCommonLoad and
 * showDailySign callbacks start a chain of startup dialogs (newcomer red envelope, daily sign,
 * font-size guide, withdraw guide, auto wifi boost) that is gated by boolean and AtomicBoolean
 * fields. Each dialog reports back through an RxBus event, which reopens its gate and runs the
 * chain again. Other RxBus events switch tabs or pop function guides, one at a time, from a queue
 * whose remaining count is saved for each day.
 */
package com.ralrobex.module_main.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.AppActivityManager;
import com.ralrobex.lib_base.base.BackInterceptable;
import com.ralrobex.lib_base.base.BaseActivity;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_base.base.TabConfig;
import com.ralrobex.lib_base.widget.BottomNavigator.TabItem;
import com.ralrobex.lib_base.widget.BottomNavigator.TabLayout;
import com.ralrobex.lib_base.widget.ConfirmDialog;
import com.ralrobex.lib_base.widget.FragAdapter;
import com.ralrobex.lib_base.widget.UpdateDialog;
import com.ralrobex.lib_common.manager.AdManager;
import com.ralrobex.lib_common.manager.RouteStatusHelper;
import com.ralrobex.lib_common.AppChannel;
import com.ralrobex.lib_common.AppFlags;
import com.ralrobex.lib_common.StartupTracker;
import com.ralrobex.lib_common.base.BaseBean;
import com.ralrobex.lib_common.rxbus.RxBus;
import com.ralrobex.lib_common.util.DeviceUtils;
import com.ralrobex.lib_common.util.EasyPermission;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.lib_common.util.StringUtils;
import com.ralrobex.lib_common.util.DelayUtils;
import com.ralrobex.lib_common.util.DateUtils;
import com.ralrobex.lib_common.util.CollectionUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.module_main.R;
import com.ralrobex.module_main.FragmentFactory;
import com.ralrobex.module_main.contract.HomeDataContract;
import com.ralrobex.module_main.presenter.MainPresenter;
import com.ralrobex.module_main.ui.widget.CustomView;
import com.ralrobex.module_main.ui.widget.FunctionGuideDialog;
import com.ralrobex.module_main.ui.widget.NewcomerRedEnvelopeDialogActivity2;
import com.ralrobex.module_main.ui.widget.SignedDialog4Activity;
import com.ralrobex.wanplus_api.ApiHolder;
import com.ralrobex.wanplus_api.bean.CommonLoadBean;
import com.ralrobex.wanplus_api.bean.CustomProtocolBean;
import com.ralrobex.wanplus_api.bean.main.DailySignBean;
import com.ralrobex.wanplus_api.bean.main.NotificationBean;
import com.provider.lib_provider.magnifier.IMagnifierProvider;
import com.provider.lib_provider.main.IMainPage;
import com.provider.lib_provider.report.ReportServiceProvider;
import com.provider.lib_provider.step.IStepProvider;
import com.provider.lib_provider.wifi.IWifiProvider;
import com.wanplus.lib_task.ITaskRouter;
import com.wanplus.lib_task.TaskFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registered under the route path shown; acts as the presenter's view, the function guide's
 * listener and the permission callback target, and answers getTabCenterX for other modules through
 * IMainPage.
 */
@Route(path = "/main/main_activity")
public class MainActivity extends BaseActivity implements IMainPage, HomeDataContract.View2, FunctionGuideDialog.OnGuideListener, EasyPermission.PermissionCallbacks {

    // tab 路径对应的标题与图标配置
    public static HashMap<String, TabConfig> tabConfigs = new HashMap<>();

    static {
        // Keys must equal the getPath() of every fragment FragmentFactory can build, because
        // initTabs calls methods on the looked-up config directly; a fragment path with no entry
        // here leaves that config null.
        tabConfigs.put("mine", new TabConfig(R.string.title_wallet, R.drawable.ic_wallet_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("index", new TabConfig(R.string.title_welfare, R.drawable.ic_home_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("MAGNIFIER", new TabConfig(R.string.title_magnifier, R.drawable.ic_magnifire_selector, R.drawable.navigation_bg_selector));
        // Numbered variants of a path share one config, so those fragments show the same title and
        // icon in the bottom bar.
        tabConfigs.put("MAGNIFIER2", new TabConfig(R.string.title_magnifier, R.drawable.ic_magnifire_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("MAGNIFIER3", new TabConfig(R.string.title_magnifier, R.drawable.ic_magnifire_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("IMAGE_MAGNIFIER", new TabConfig(R.string.title_image_magnifier, R.drawable.ic_image_magnifire_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("MAGNIFIER_TIPS", new TabConfig(R.string.title_magnifier_tips, R.drawable.ic_magnifire_tips_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("INVITE", new TabConfig(R.string.title_invite, R.drawable.ic_invite_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("FLASHLIGHT", new TabConfig(R.string.title_flashlight, R.drawable.ic_flashlight_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("FONT_SETTING", new TabConfig(R.string.title_font_setting, R.drawable.ic_font_settings_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("new_walk", new TabConfig(R.string.title_walk, R.drawable.ic_walk_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("charge", new TabConfig(R.string.title_charge, R.drawable.ic_charge_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge", new TabConfig(R.string.title_review_charge, R.drawable.ic_review_charge_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge2", new TabConfig(R.string.title_review_charge, R.drawable.ic_review_charge_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge3", new TabConfig(R.string.title_review_charge, R.drawable.ic_review_charge_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge4", new TabConfig(R.string.title_review_charge, R.drawable.ic_review_charge_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge_journal", new TabConfig(R.string.title_review_journal_charge, R.drawable.ic_review_charge_journal_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge_journal2", new TabConfig(R.string.title_review_journal_charge, R.drawable.ic_review_charge_journal_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge_record", new TabConfig(R.string.title_review_journal_record, R.drawable.ic_review_charge_record_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge_stations", new TabConfig(R.string.title_review_stations_charge, R.drawable.ic_review_charge_stations_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge_stations2", new TabConfig(R.string.title_review_stations_charge, R.drawable.ic_review_charge_stations_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge_stations3", new TabConfig(R.string.title_review_stations_charge, R.drawable.ic_review_charge_stations_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge_stations4", new TabConfig(R.string.title_review_stations_charge, R.drawable.ic_review_charge_stations_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge_stations5", new TabConfig(R.string.title_review_stations_charge, R.drawable.ic_review_charge_stations_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge_stations6", new TabConfig(R.string.title_review_stations_charge, R.drawable.ic_review_charge_stations_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_charge_stations7", new TabConfig(R.string.title_review_stations_charge, R.drawable.ic_review_charge_stations_selector, R.drawable.navigation_bg_selector));
        // Every entry uses the same navigation background selector; only the title and icon
        // resources differ between tabs.
        tabConfigs.put("review_charge_endurance", new TabConfig(R.string.title_review_charge_endurance, R.drawable.ic_review_charge_endurance, R.drawable.navigation_bg_selector));
        tabConfigs.put("REVIEW_CHARGE_TIPS", new TabConfig(R.string.title_review_charge_tips, R.drawable.ic_review_charge_tips, R.drawable.navigation_bg_selector));
        tabConfigs.put("REVIEW_CHARGE_TIPS2", new TabConfig(R.string.title_review_charge_tips, R.drawable.ic_review_charge_tips, R.drawable.navigation_bg_selector));
        tabConfigs.put("REVIEW_CHARGE_TIPS3", new TabConfig(R.string.title_review_charge_tips, R.drawable.ic_review_charge_tips, R.drawable.navigation_bg_selector));
        tabConfigs.put("REVIEW_LOCATION_INQUIRY", new TabConfig(R.string.title_review_location_inquiry, R.drawable.ic_review_location_inquiry, R.drawable.navigation_bg_selector));
        tabConfigs.put("REVIEW_CHARGE_TIMER", new TabConfig(R.string.title_review_charge_timer, R.drawable.ic_review_charge_timer, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_collected_stations", new TabConfig(R.string.title_review_stations_collected, R.drawable.ic_review_charge_collection_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_collected_stations2", new TabConfig(R.string.title_review_stations_collected, R.drawable.ic_review_charge_collection_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_battery", new TabConfig(R.string.title_battery, R.drawable.ic_review_battery_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_battery2", new TabConfig(R.string.title_battery, R.drawable.ic_review_battery_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_battery3", new TabConfig(R.string.title_battery, R.drawable.ic_review_battery_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_battery4", new TabConfig(R.string.title_battery, R.drawable.ic_review_battery_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("tbk", new TabConfig(R.string.tbk, R.drawable.ic_tbk_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("hundred_wheel", new TabConfig(R.string.module_main_tab_turntable, R.drawable.ic_turntable_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("idiom", new TabConfig(R.string.module_main_tab_idiom, R.drawable.ic_idiom_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("wifi_main", new TabConfig(R.string.module_main_tab_wifi, R.drawable.ic_wifi_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("new_wifi", new TabConfig(R.string.module_main_tab_wifi, R.drawable.ic_wifi_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("luck_draw", new TabConfig(R.string.module_main_luck_draw, R.drawable.module_main_ic_luck_draw_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("picture", new TabConfig(R.string.title_picture, R.drawable.ic_review_wifi_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk", new TabConfig(R.string.title_walk, R.drawable.ic_review_walk_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_record", new TabConfig(R.string.module_main_tab_walk_record, R.drawable.ic_review_walk_record_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_step_record", new TabConfig(R.string.module_main_tab_walk_data, R.drawable.ic_review_walk_record_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_step_record2", new TabConfig(R.string.module_main_tab_walk_data_report, R.drawable.ic_review_walk_record_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_weight_record", new TabConfig(R.string.module_main_tab_weight_record, R.drawable.ic_review_weight_record_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_mine", new TabConfig(R.string.title_wallet, R.drawable.ic_review_mine_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_wifi", new TabConfig(R.string.module_main_tab_review_wifi, R.drawable.ic_review_wifi_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_wifi_new", new TabConfig(R.string.module_main_tab_review_wifi, R.drawable.ic_review_wifi_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_traffic", new TabConfig(R.string.module_main_tab_review_traffic, R.drawable.ic_review_traffic_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_traffic2", new TabConfig(R.string.module_main_tab_review_traffic2, R.drawable.ic_review_traffic2_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_traffic3", new TabConfig(R.string.module_main_tab_review_traffic2, R.drawable.ic_review_traffic2_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_traffic4", new TabConfig(R.string.module_main_tab_review_traffic2, R.drawable.ic_review_traffic2_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_traffic5", new TabConfig(R.string.module_main_tab_review_traffic2, R.drawable.ic_review_traffic2_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_app_usage", new TabConfig(R.string.module_main_tab_review_app_usage, R.drawable.ic_review_app_usage_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_app_usage2", new TabConfig(R.string.module_main_tab_review_app_usage, R.drawable.ic_review_app_usage_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_app_usage3", new TabConfig(R.string.module_main_tab_review_app_usage, R.drawable.ic_review_app_usage_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_app_usage4", new TabConfig(R.string.module_main_tab_review_app_usage, R.drawable.ic_review_app_usage_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_wifi_test", new TabConfig(R.string.module_main_tab_review_wifi_test, R.drawable.ic_review_wifi_test_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("bd_flow", new TabConfig(R.string.module_main_tab_bd_flow, R.drawable.ic_bd_flow_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("ks_video", new TabConfig(R.string.module_main_tab_ks_video, R.drawable.ic_ks_video_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_punch_in", new TabConfig(R.string.module_main_tab_punch_in, R.drawable.ic_review_punch_in_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_healthy", new TabConfig(R.string.module_main_tab_healthy, R.drawable.ic_review_healthy_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_healthy2", new TabConfig(R.string.module_main_tab_bmi, R.drawable.ic_review_bmi_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_healthy3", new TabConfig(R.string.module_main_tab_bmi, R.drawable.ic_review_bmi_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_healthy4", new TabConfig(R.string.module_main_tab_bmi, R.drawable.ic_review_bmi_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_healthy_bmr", new TabConfig(R.string.module_main_tab_bmr, R.drawable.ic_review_bmr_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_healthy_bfr", new TabConfig(R.string.module_main_tab_bfr, R.drawable.ic_review_bfr_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_meditation", new TabConfig(R.string.module_main_tab_meditation, R.drawable.ic_review_meditation_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_meditation2", new TabConfig(R.string.module_main_tab_meditation, R.drawable.ic_review_meditation_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_meditation3", new TabConfig(R.string.module_main_tab_meditation, R.drawable.ic_review_meditation_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_mine2", new TabConfig(R.string.title_wallet, R.drawable.ic_review_mine2_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_goal", new TabConfig(R.string.module_main_tab_punch_in, R.drawable.ic_review_punch_in_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_rank", new TabConfig(R.string.module_main_tab_walk_rank, R.drawable.ic_review_walk_rank_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_goal2", new TabConfig(R.string.module_main_tab_motion, R.drawable.ic_review_motion_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_goal3", new TabConfig(R.string.module_main_tab_timing, R.drawable.ic_review_motion_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_goal4", new TabConfig(R.string.module_main_tab_timing, R.drawable.ic_review_motion_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_goal5", new TabConfig(R.string.module_main_tab_timing, R.drawable.ic_review_motion_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_goal6", new TabConfig(R.string.module_main_tab_punch_in, R.drawable.ic_review_punch_in_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_goal7", new TabConfig(R.string.module_main_tab_pedometer, R.drawable.ic_review_motion_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_healthy", new TabConfig(R.string.module_main_tab_review_walk_healthy, R.drawable.ic_review_punch_in_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_healthy2", new TabConfig(R.string.module_main_tab_review_walk_healthy, R.drawable.ic_review_punch_in_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_carbon", new TabConfig(R.string.module_main_tab_carbon, R.drawable.ic_review_carbon_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_carbon_check_in", new TabConfig(R.string.module_main_tab_carbon_check_in, R.drawable.ic_review_carbon_check_in_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_walk_carbon_tips", new TabConfig(R.string.module_main_tab_carbon_tips, R.drawable.ic_review_carbon_tips_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("REVIEW_FOOD", new TabConfig(R.string.module_main_tab_food, R.drawable.ic_review_food_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("REVIEW_FOOD2", new TabConfig(R.string.module_main_tab_food, R.drawable.ic_review_food_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("REVIEW_TOSS_COIN", new TabConfig(R.string.module_main_tab_toss_coin, R.drawable.ic_review_toss_coin_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("REVIEW_TURNTABLE", new TabConfig(R.string.module_main_tab_turntable_, R.drawable.ic_review_turntable_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("REVIEW_TURNTABLE2", new TabConfig(R.string.module_main_tab_turntable_, R.drawable.ic_review_turntable_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_picture", new TabConfig(R.string.title_picture, R.drawable.ic_review_wifi_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_tips", new TabConfig(R.string.title_tips, R.drawable.ic_review_take_photo_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_picture_turntable", new TabConfig(R.string.module_main_tab_turntable_, R.drawable.ic_review_turntable_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_trash_can", new TabConfig(R.string.module_main_tab_trash_can, R.drawable.ic_review_trash_can_selector, R.drawable.navigation_bg_selector));
        tabConfigs.put("review_portrait_anime", new TabConfig(R.string.module_main_tab_portrait_anime, R.drawable.ic_review_portrait_anime_selector, R.drawable.navigation_bg_selector));
    }

    /**
     * Created in initPresenter and used by onResume, showCommonLoad and showDailySign.
     */
    private HomeDataContract.Presenter presenter;

    /**
     * Holds bean.lkSnList from the most recent common load.
     */
    private List<NotificationBean.GuideInfo> guideInfoList;
    /**
     * Kept INVISIBLE while initView is still waiting on ApiHolder's readiness flags, and shown
     * only once they allow the build to go ahead.
     */
    private ConstraintLayout rootLayout;
    /**
     * Page i of the pager, tab i of the tab bar and fragments[i] must stay in the same order; the
     * click listener, selectTab and getTabCenterX all translate a path to an index with that
     * assumption.
     */
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Null until setupViews runs, which is why onBackPressed and getTabCenterX check it before
     * use.
     */
    private ArrayList<BaseFragment> fragments;
    ArrayList<TabItem> tabItems;
    /**
     * Guides still to be shown today; showFunctionGuide takes them from the head, one per call.
     */
    private LinkedList<CommonLoadBean.NoviceGuide> noviceGuideQueue;
    /**
     * Null until the first showCommonLoad; onResume treats null as "not loaded yet" and requests
     * it again.
     */
    CommonLoadBean commonLoadData;
    /**
     * Last sign data received, passed unchanged to the sign dialog when it opens.
     */
    private DailySignBean dailySignData;

    ReportServiceProvider reportService = AdManager.getReportService();
    int tabCounter;
    AtomicBoolean readyFlag = new AtomicBoolean(true);
    /**
     * Set only at the end of a successful initView pass, so onResume does nothing while initView
     * is still retrying.
     */
    private boolean initialized;

    /**
     * tab 被点击
     */
    private TabLayout.OnTabClickListener tabClickListener = (tab) -> {

        // Any exception thrown while switching is printed and the tap is dropped, leaving the
        // current page shown.
        try {
            // 当前的fragment
            BaseFragment currentFragment = fragments.get(viewPager.getCurrentItem());
            // Re-tapping the visible tab: report or scroll request only, no switch.
            if (currentFragment.getPath().equals(tab.tag)) {
                // 首页上报
                if (tab.tag.equals("index")) {
                    AdManager.getReportService().report(new IndexTrackingParams());
                    RxBus.getDefault().post("move_first_scratchable", null);
                }
                return;
            }
            if (tab.tag == null) {
                return;
            }
            // Stays 0 when no fragment's path matches the tag, so an unknown tag lands on the
            // first page.
            int fragmentIndex = 0;
            for (int i = 0, size = fragments.size(); i < size; i++) {
                if (fragments.get(i).getPath().equals(tab.tag)) {
                    fragmentIndex = i;
                    break;
                }
            }

            // 自定义上报
            AdManager.getReportService().report(new TabTrackingParams(tab));

            // 存储当前的路径为新的tab的route_url
            String path = currentFragment.getPath();
            // Existing arguments are reused so the fragment's other keys survive; a new Bundle is
            // made only when none was set.
            Bundle bundle = fragments.get(fragmentIndex).getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("rurl", path);
            fragments.get(fragmentIndex).setArguments(bundle);

            // 切换
            viewPager.setCurrentItem(fragmentIndex, false);
            tabLayout.setCurrentTab(fragmentIndex);
        } catch (Exception err) {
            err.printStackTrace();
        }
    };

    /**
     * Registered for ACTION_SCREEN_OFF in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

    /**
     * True when common data says the newcomer red envelope can be claimed and this is not the
     * first launch; cleared once the dialog starts.
     */
    private boolean newcomerRewardPending = false;
    /**
     * compareAndSet(true, false) lets the red envelope start at most once per activity instance,
     * however often showStartupDialogs runs.
     */
    private final AtomicBoolean newcomerRewardShown = new AtomicBoolean(true);

    /**
     * False while the red envelope dialog is open; showStartupDialogs stops after that step until
     * onNewcomerRewardComplete sets it back.
     */
    private boolean dialogsEnabled = true;

    /**
     * Set by showDailySign or by the delayed reminder; onResume runs the chain again while it is
     * true, so a reminder that fired in the background is not lost.
     */
    private boolean signDialogPending = false;
    /**
     * One-shot gate for the sign dialog within this activity instance.
     */
    private final AtomicBoolean signDialogShown = new AtomicBoolean(true);

    /**
     * Cleared when the sign dialog opens and set again by onSignDialogResult, so the font guide
     * waits for the sign dialog to close.
     */
    private boolean fontGuidePending = true;
    private boolean fontGuideShown = false;
    /**
     * One-shot gate for the font-size guide within this activity instance.
     */
    private final AtomicBoolean magnifierGuideShown = new AtomicBoolean(true);

    /**
     * Cleared when the font guide opens and set again by onFontSetGuideComplete, so the withdraw
     * and wifi steps wait for it.
     */
    private boolean withdrawGuidePending = true;


    /**
     * Gate for showFunctionGuide; false while any startup dialog or function guide is open, and
     * set back by the matching completion callback or by onFunctionGuideClosed.
     */
    private boolean guidesEnabled = true;
    private boolean signDataLoaded = false;
    /**
     * Plain one-shot flag; the withdraw guide is shown at most once per instance even when its
     * saved flag is still unset.
     */
    private boolean withdrawGuideShown = true;

    /**
     * The startup mark is recorded before super.onCreate, so it comes before anything the base
     * class does during creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StartupTracker.getInstance().record(1);
        super.onCreate(savedInstanceState);

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver stays registered for the whole life of the activity, not only while it is
        // in front.
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so failure is printed rather than stopping destruction.
        try {
            unregisterReceiver(screenOffReceiver);
        } catch (Exception err) {
            err.printStackTrace();
        }

        // 移除签到弹窗的时间计划
        DelayUtils.cancel(signRemindRunnable);

        // Base cleanup runs last, after the receiver and the reminder are released.
        super.onDestroy();
    }

    /**
     * Skipped before initialization and while the activity manager says this activity is exiting;
     * otherwise it requests common data again if it failed or never arrived, and reruns the dialog
     * chain when a sign dialog is waiting or an auto wifi boost is due.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!initialized) {
            return;
        }
        if (AppActivityManager.getInstance().isExiting(this)) {
            return;
        }
        // 公共信息尚未加载时重新请求
        if (commonLoadData == null) {
            presenter.commonLoad();
        }
        if (signDialogPending || AppFlags.isAutoWifiEnhanceDue()) {
            showStartupDialogs();
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout must contain cl_root, viewPager, tab_layout_bottom and v_global_buoy, which
        // initView looks up; iv_shadow may be absent.
        return R.layout.activity_main;
    }

    @Override
    protected String getPath() {
        // Used as the caller path handed to dialogs and guides started from here.
        return "main";
    }

    @Override
    protected boolean isSupportRxBus() {
        // Turning this on is what routes RxBus events to onRxEvent.
        return true;
    }

    @Override
    protected List initPresenter() {
        // The only presenter; the field keeps a typed reference while the base class receives it
        // in the list.
        presenter = new MainPresenter();
        return Arrays.asList(presenter);
    }

    @Override
    protected void initView() {
        // 非任务栈根且由桌面图标启动时直接结束
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // Runs on every pass of initView, including each retry.
        AppActivityManager.getInstance().register(this);

        // 初始化根视图
        rootLayout = findViewById(R.id.cl_root);

        // 隐藏视图
        rootLayout.setVisibility(View.INVISIBLE);

        // 首次进入先执行路由跳转，稍后重试
        if (!ApiHolder.initialized) {
            RouteStatusHelper.navigate("", false);
            ApiHolder.initialized = true;
            DelayUtils.postDelayed(() -> initView(), 100);
            return;
        }

        // 等待配置加载完
        if (!(ApiHolder.configLoaded && ApiHolder.dataReady)) {
            DelayUtils.postDelayed(() -> initView(), 100);
            return;
        }

        // 显示视图
        rootLayout.setVisibility(View.VISIBLE);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout_bottom);

        // The floating gift buoy exists only outside review mode: it appears with a report after 2
        // s, and tapping it reports and shows the guide for this page.
        if (!DeviceUtils.isReviewDevice() && !AppFlags.isReview()) {
            CustomView buoyView = findViewById(R.id.v_global_buoy);
            buoyView.postDelayed(() -> {
                AdManager.getReportService().report(new LeftHangGiftParams());
                buoyView.setVisibility(View.VISIBLE);
            }, 2000);
            buoyView.setOnClickListener(v -> {
                AdManager.getReportService().report(new RightHangGiftBasicParams());
                RouteStatusHelper.showGuide(getPath());
            });
        }

        // 申请权限
        String[] permissions = getIntent().getStringArrayExtra("perms");
        if (permissions != null && permissions.length > 0) {
            if (AppFlags.isReview() && !"1".equals(SpUtils.get(this, "sp_main_perms_requested", ""))) {
                EasyPermission.requestPermissions(this, 100, permissions);
                SpUtils.put(this, "sp_main_perms_requested", "1");
            }
        }

        // Fragments and tabs exist before initialized is set and before common data is requested.
        setupViews();

        initialized = true;
        presenter.commonLoad();
    }

    /**
     * Builds one TabItem per fragment in fragment order; review mode only changes the title colour
     * selector.
     */
    private void initTabs() {
        tabItems = new ArrayList<>();
        for (BaseFragment fragment : fragments) {
            String path = fragment.getPath();
            TabConfig config = tabConfigs.get(path);
            TabItem tabItem = new TabItem(AppFlags.isReview() ? R.color.title_color_review_selector : R.color.title_color_selector, config.getTitleRes(), config.getBackgroundRes(), config.getIconRes(), fragment, path);
            tabItems.add(tabItem);
        }
    }

    private ArrayList<BaseFragment> createFragments() {
        // The path from getRUrl goes to the factory, which decides which fragments are built.
        return FragmentFactory.create(this, getRUrl());
    }

    /**
     * Rebuilds the queue from the latest common data, then trims it by the saved "date|remaining"
     * value. Same day with 0 <= remaining < size keeps only the last remaining guides; e.g. 5
     * guides and a saved today|2 keep the last two. The default "|-1" yields remaining -1, which
     * fails the test, so the full list is kept, as it is on another day or when remaining >= size.
     */
    private void loadNoviceGuides() {
        // 新手引导视图队列
        if (noviceGuideQueue == null) {
            noviceGuideQueue = new LinkedList<>();
        } else {
            noviceGuideQueue.clear();
        }

        // 已有新手引导数据
        noviceGuideQueue.addAll(commonLoadData.noviceGuideList);

        // 上一次弹出新手引导的日期以及剩余数量
        String dateTimes[] = ((String) SpUtils.get(this, "sp_main_function_guide_date_and_size", "|-1")).split("\\|");
        String storedDate = dateTimes[0];
        int remaining = Integer.parseInt(dateTimes[1]);
        String todayDate = DateUtils.today();

        int guideSize = noviceGuideQueue.size();
        if (todayDate.equals(storedDate) && remaining >= 0 && remaining < guideSize) {
            // subList is a view, so it is copied into a new LinkedList before the queue is polled.
            noviceGuideQueue = new LinkedList<>(noviceGuideQueue.subList(guideSize - remaining, guideSize));
        }
    }

    /**
     * Builds the pages and tabs, then chooses the starting tab.
     */
    private void setupViews() {
        // 构造所有的 fragment
        fragments = createFragments();
        // With one page or none the bottom bar is hidden, but tabs are still built so indexes stay
        // aligned.
        if (fragments.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }

        // 初始化 tabs 并加载对应的数据
        initTabs();
        tabLayout.initData(tabItems, tabClickListener);

        // viewpager
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // 持有所有需要缓存的 fragments
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new MainTabChangeListener(this));

        // 默认页
        String defaultTab = StringUtils.normalize((String) SpUtils.get(this, "sp_home_default_tab", ""));
        // 该渠道没有默认页时使用首页
        if (AppChannel.channelTags.contains("tiangua") && TextUtils.isEmpty(defaultTab)) {
            defaultTab = "index";
        }
        // 审核标志
        if (DeviceUtils.isReviewDevice()) {
            defaultTab = "review_wifi";
        }
        if ("lexiangxiangji".equals(AppChannel.ChannelInfo.channel)) {
            defaultTab = "picture";
        }

        //启动过
        if (!"1".equals(SpUtils.get(this, "sp_opened_home", ""))) {
            SpUtils.put(this, "sp_opened_home", "1");
        }

        //跳转页面
        selectTab(defaultTab);

        View shadowView = findViewById(R.id.iv_shadow);
        if (null != shadowView) {
            shadowView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs the startup steps in order; a step that opens a dialog clears the gate for the later
     * steps and returns or falls through. Its completion event reopens the gate and calls this
     * again, so the steps run one per call. Example: with a red envelope pending, it opens,
     * dialogsEnabled turns false and the method returns; on the result event it runs again, the
     * red envelope step fails its compareAndSet, and the sign step gets its turn.
     */
    private void showStartupDialogs() {
        // 新手红包
        if (!DeviceUtils.isReviewDevice() && newcomerRewardPending && newcomerRewardShown.compareAndSet(true, false)) {
            // newcomerRewardPending is only set inside showCommonLoad, so commonLoadData is
            // present whenever this runs.
            NewcomerRedEnvelopeDialogActivity2.start(this, commonLoadData.noviceRedBag, getPath());
            newcomerRewardPending = false;
            guidesEnabled = false;
            dialogsEnabled = false;
        }

        if (!dialogsEnabled)
            return;

        // 签到
        if (!DeviceUtils.isReviewDevice() && signDialogPending && signDialogShown.compareAndSet(true, false)) {
            //展示签到弹窗
            SignedDialog4Activity.startActivity(this, getPath(), dailySignData);
            signDialogPending = false;
            guidesEnabled = false;
            fontGuidePending = false;
        } else {
            // 展示 wifi 弹窗引导
            RxBus.getDefault().post("show_wifi_guide", null);
        }

        // Stops while the sign dialog is open.
        if (!fontGuidePending)
            return;

        // 字号引导
        Object guideDisplayed = SpUtils.get(this, "sp_font_guide_displayed", "");
        IMagnifierProvider magnifierProvider = AdManager.getMagnifierProvider();
        // Font guide needs non-review mode, a channel name with a certain substring, no saved
        // "displayed" marker, a magnifier provider, and the one-shot gate still set.
        if (!AppFlags.isReview() && AppChannel.ChannelInfo.channel.contains("fangdajing") && !"1".equals(guideDisplayed) && magnifierProvider != null
                && magnifierGuideShown.compareAndSet(true, false)) {
            //显示字号设置引导
            magnifierProvider.showFontSettingGuide(this);
            guidesEnabled = false;
            withdrawGuidePending = false;
            return;
        }

        // 提现
        if (!withdrawGuidePending)
            return;

        Object withdrawGuideDisplayed = SpUtils.get(this, "SP_WITHDRAW_GUIDE_DISPLAYED", "");
        // The saved marker is only read here; this method never writes it.
        if (DeviceUtils.isWithdrawSupported() && !AppFlags.isReview() && withdrawGuideShown && !"1".equals(withdrawGuideDisplayed)) {
            withdrawGuideShown = false;
            RouteStatusHelper.showGuide(getPath());
            return;
        }

        // 自动 wifi 加速
        if (AppFlags.isAutoWifiEnhanceDue()) {
            // Stores the time and date of this boost, which AppFlags.isAutoWifiEnhanceDue reads.
            SpUtils.put(this, "sp_auto_wifi_enhance_time", System.currentTimeMillis());
            SpUtils.put(this, "sp_auto_wifi_enhance_date", DateUtils.today());
            RouteStatusHelper.showWifiEnhanceGuide(getPath());
            // 已有定位权限时延迟展示免费 wifi 引导
            if (EasyPermission.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                    || EasyPermission.hasPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
                DelayUtils.postDelayed(() -> RxBus.getDefault().post("show_free_wifi_guide", null), 1000);
            }
        }
    }

    /**
     * An empty or unknown path selects page 0; "to_def_page" uses this to go to the first tab.
     */
    private void selectTab(String targetUrl) {
        int fragmentIndex = 0;

        if (!TextUtils.isEmpty(targetUrl)) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).getPath().equals(targetUrl)) {
                    fragmentIndex = i;
                    break;
                }
            }
        }

        // Sets the bar before the pager, the reverse of the click listener; both end on the same
        // index.
        tabLayout.setCurrentTab(fragmentIndex);
        viewPager.setCurrentItem(fragmentIndex, false);
    }

    // 依次弹出功能引导
    private void showFunctionGuide(String callerUrn) {
        if (!guidesEnabled)
            return;

        // Covers a null queue, which holds before the first common load, as well as an empty one.
        if (!CollectionUtils.isNotEmpty(noviceGuideQueue))
            return;

        // 不为空就弹
        CommonLoadBean.NoviceGuide noviceGuideBean = noviceGuideQueue.poll();
        if (noviceGuideBean == null)
            return;

        // 每弹出一个引导，就更新本地缓存
        // 日期和 剩余数量 之间用 | 拼接
        SpUtils.put(this, "sp_main_function_guide_date_and_size", DateUtils.today() + "|" + noviceGuideQueue.size());
        guidesEnabled = false;
        // The caller path comes from the event data and is passed on to the dialog.
        FunctionGuideDialog.newInstance(callerUrn, noviceGuideBean).show(getSupportFragmentManager(), FunctionGuideDialog.class.getCanonicalName());
    }

    @Override
    protected void onRxEvent(String key, Object data) {
        if (key.equals("show_setting_dialog")) {
            BaseBean bean = (BaseBean) data;
            ConfirmDialog.create(AppActivityManager.getInstance().getActivity())
                    .setDialogTitle(AppActivityManager.getInstance().getString(R.string.tips))
                    .setContent(bean.getMsg())
                    .setConfirmButtonText(getString(R.string.go_setting))
                    .setConfirmClickListener(v -> {
                        // Confirming opens the settings page and then leaves the current page.
                        RouteStatusHelper.openSettingPage("");
                        AppActivityManager.getInstance().leaveCurrentPage();
                    }).show();
        } else if (key.equals("show_update_app_dialog")) {
            BaseBean bean = (BaseBean) data;
            ConfirmDialog.create(AppActivityManager.getInstance().getActivity())
                    .setDialogTitle(AppActivityManager.getInstance().getString(R.string.tips))
                    .setContent(bean.alert)
                    .setContentGravity(Gravity.START)
                    .setConfirmClickListener(v -> {
                        Activity activity = AppActivityManager.getInstance().getActivity();
                        // The update dialog is a support-library fragment, so it is shown only
                        // when the front activity is an AppCompatActivity.
                        if (activity instanceof AppCompatActivity) {
                            UpdateDialog.create(bean.download).show(((AppCompatActivity) activity).getSupportFragmentManager(), UpdateDialog.class.toString());
                        }
                    })
                    .setCancelClickListener(v -> {
                        AppActivityManager.getInstance().leaveCurrentPage();
                    })
                    .show();
        } else if (key.equals("to_mine_page")) {
            selectTab("mine");
        } else if (key.equals("to_new_walk")) {
            selectTab("new_walk");
        } else if (key.equals("to_card_page")) {
            selectTab("index");
        } else if (key.equals("to_tbk_page")) {
            selectTab("tbk");
        } else if (key.equals("to_def_page")) {
            selectTab("");
        } else if (key.equals("to_review_wifi_page")) {
            selectTab("review_wifi");
        } else if (key.equals("to_review_traffic_page")) {
            selectTab("review_traffic");
        } else if (key.equals("to_review_charge")) {
            selectTab("review_battery");
        } else if (key.equals("to_review_charge3")) {
            selectTab("review_battery3");
        } else if (key.equals("to_review_wifi_test")) {
            selectTab("review_wifi_test");
        } else if (key.equals("to_review_walk_record_page")) {
            selectTab("review_walk_record");
        } else if (key.equals("to_review_healthy2_page")) {
            selectTab("review_healthy2");
        } else if (key.equals("to_review_healthy3_page")) {
            selectTab("review_healthy3");
        } else if (key.equals("to_review_healthy_bmr_page")) {
            selectTab("review_healthy_bmr");
        } else if (key.equals("to_review_healthy_bfr_page")) {
            selectTab("review_healthy_bfr");
        } else if ("custom_protocol".equals(key)) {
            // Any other payload type is ignored; when TaskFactory has no router for the task,
            // nothing happens.
            if (data instanceof CustomProtocolBean) {
                CustomProtocolBean customProtocolBean = (CustomProtocolBean) data;
                // 根据任务创建对应的路由
                ITaskRouter taskRouter = TaskFactory.create(customProtocolBean.task);
                if (taskRouter != null) {
                    taskRouter.finish(customProtocolBean.rurl);
                }
            }
        } else if ("main_show_function_guide".equals(key)) {
            showFunctionGuide((String) data);
        } else if ("sign_dialog_activity_result".equals(key)) {
            onSignDialogResult();
        } else if ("font_set_guide_complete".equals(key)) {
            onFontSetGuideComplete();
        } else if ("newcomer_reward_dialog_activity_result".equals(key)) {
            // Marks the newcomer reward as completed, tells the ad provider, then resumes the
            // startup chain.
            SpUtils.put(null, "sp_newcomer_reward_guide_completed", "1");

            AdManager.getAdProvider().onNewcomerRewardCompleted();

            onNewcomerRewardComplete();
        } else if ("main_to_stay_dialog_click_leave".equals(key)) {
            AppActivityManager.getInstance().leaveCurrentPage();
        }
    }

    /**
     * Reopens both gates and reruns the chain; the red envelope's compareAndSet gate keeps it from
     * opening twice.
     */
    public void onNewcomerRewardComplete() {
        guidesEnabled = true;
        dialogsEnabled = true;
        showStartupDialogs();
    }

    /**
     * Refreshes sign data so the next showDailySign reflects the sign-in just made.
     */
    public void onSignDialogResult() {
        // Setting fontGuidePending again lets the rerun chain go on to the font guide.
        guidesEnabled = true;
        fontGuidePending = true;
        //刷新签到数据
        presenter.dailySign2();
        showStartupDialogs();
    }

    public void onFontSetGuideComplete() {
        // Saving the marker keeps the font guide off on later launches, while withdrawGuidePending
        // lets the chain go on to the withdraw step.
        SpUtils.put(this, "sp_font_guide_displayed", "1");
        guidesEnabled = true;
        withdrawGuidePending = true;
        LogUtils.d(" ==== 1111111111");
        showStartupDialogs();
    }

    @Override
    public void showCommonLoad(CommonLoadBean bean) {
        commonLoadData = bean;
        //广告强制跳转
        ApiHolder.forceAlertAdInfo = bean.forceAlertAdInfo;
        guideInfoList = bean.lkSnList;
        // 记录不预加载的广告错误码
        if (CollectionUtils.isNotEmpty(bean.errorPreloadCode)) {
            // Codes are joined with a trailing "|": ["a","b"] becomes "a|b|". With an empty list
            // the saved value is left unchanged.
            StringBuilder adErrorCodeNoPreloadBuilder = new StringBuilder();
            for (String code : bean.errorPreloadCode) {
                adErrorCodeNoPreloadBuilder.append(code).append("|");
            }
            SpUtils.put(this, "sp_ad_error_code_no_preload", adErrorCodeNoPreloadBuilder.toString());
        }

        // 拉取新手引导
        loadNoviceGuides();

        // 验证是否展示大红包
        if (!DeviceUtils.isFirstLaunch()) {
            // On the first launch neither the red envelope nor daily sign is requested, so this
            // path never starts the startup chain on that launch.
            newcomerRewardPending = "1".equals(commonLoadData.noviceRedBag.canGet);

            // 签到数据
            presenter.dailySign2();
        }

        // 模块加载
        if (DeviceUtils.isWifiMode()) {
            // Wifi mode and step mode are exclusive; each provider gets a copy of lkSnList, or
            // null when the list is missing.
            IWifiProvider wifiProvider = AdManager.getWifiProvider();
            if (wifiProvider != null) {
                wifiProvider.init(AppActivityManager.getInstance(), commonLoadData.lkSnList != null ? new ArrayList<>(commonLoadData.lkSnList) : null);
            }
        } else {
            IStepProvider stepProvider = AdManager.getStepProvider();
            if (stepProvider != null) {
                LogUtils.d("----- step service Provider " + commonLoadData.lkSnList);
                stepProvider.init(AppActivityManager.getInstance(), commonLoadData.lkSnList != null ? new ArrayList<>(commonLoadData.lkSnList) : null);
            }
        }

    }

    @Override
    public void showCommonLoadError(Throwable t) {
        // Nothing is retried here; commonLoadData stays null, so the next onResume requests it
        // again.
        LogUtils.d(" ==== 公共信息加载失败");
        t.printStackTrace();
    }

    @Override
    public void showDailySignError(Throwable t) {
        // Only printed; signDialogPending is unchanged and the chain is not run from this path.
        t.printStackTrace();
    }

    // 查找路径对应的 tab 索引，找不到时返回默认值
    private int findTabIndex(String targetUrl, int defaultIndex) {
        // An empty path returns the default without scanning; otherwise the first matching page
        // wins.
        if (!TextUtils.isEmpty(targetUrl)) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).getPath().equals(targetUrl)) {
                    return i;
                }
            }
        }

        return defaultIndex;
    }

    @Override
    public void showDailySign(DailySignBean bean) {
        dailySignData = bean;
        signDataLoaded = true;

        if ("1".equals(dailySignData.signSwitch) && dailySignData.remainSignNum > 0) {
            // 验证签到开关是否处于开启的状态 还有剩余签到次数
            if (bean.remainTime <= 0) {
                // 无延迟直接显示
                signDialogPending = true;
                showStartupDialogs();
            } else {
                // 有延迟的签到
                // 先中止之前的计划
                DelayUtils.cancel(signRemindRunnable);
                // 定时计划
                DelayUtils.postDelayed(signRemindRunnable, bean.remainTime * 1000);
            }
        } else {
            showStartupDialogs();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Marks the sign dialog as pending, but shows it only if this activity is in front; otherwise
     * onResume picks up the flag later.
     */
    private final Runnable signRemindRunnable = () -> {
        // 如果到点显示
        signDialogPending = true;
        if (AppActivityManager.getInstance().getActivity() == this) {
            showStartupDialogs();
        }
    };

    @Override
    public void onBackPressed() {
        // Once pages exist, the current fragment may consume back; if it does not, the activity
        // finishes directly instead of calling super.
        if (fragments != null && !fragments.isEmpty() && viewPager != null) {
            // 所有当前的 fragment 可选择自行拦截 back 事件
            Fragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment instanceof BackInterceptable && ((BackInterceptable) fragment).handleBackPress()) {
                return;
            } else {
                // 直接退出
                finish();
                return;
            }
        }

        // Reached only before setupViews has built the pages.
        super.onBackPressed();
    }

    /**
     * 返回指定路径的 tab 在屏幕上的中心横坐标，找不到时返回 0
     */
    @Override
    public int getTabCenterX(String path) {
        // Maps the path to its tab and adds half the tab's width to its screen left edge, using
        // integer division; a tab at x=270 with width 270 gives 405.
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); ++i) {
                if (path.equals(fragments.get(i).getPath())) {
                    LinearLayout item = tabLayout.getTabView(i);
                    int[] location = new int[2];
                    item.getLocationOnScreen(location);
                    return location[0] + item.getWidth() / 2;
                }
            }
        }
        return 0;
    }

    @Override
    public void onFunctionGuideClosed(boolean enable) {
        // 点击关闭的操作回调，恢复状态
        guidesEnabled = true;
    }

    /**
     * 启动主页
     */
    public static void launch(Context activity, String[] perms, String rUrl) {
        // A null context is ignored; "perms" is read back by initView and "rurl" is saved
        // alongside it as an extra.
        if (activity != null) {
            Intent homeIntent = new Intent(activity, MainActivity.class);
            homeIntent.putExtra("rurl", rUrl);
            homeIntent.putExtra("perms", perms);
            activity.startActivity(homeIntent);
        }
    }
}
