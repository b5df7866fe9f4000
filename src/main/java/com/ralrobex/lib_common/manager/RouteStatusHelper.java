package com.ralrobex.lib_common.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralrobex.lib_base.base.AppActivityManager;
import com.ralrobex.lib_common.util.ContextUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.wanplus_api.ApiHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's pages by their route paths, and moves the red-envelope flow on: guide, result,
 * withdraw page, withdraw result, then the next stage's guide, until the stage-2 result.
 */
public class RouteStatusHelper {
    /**
     * Class names are strings, so this module needs no compile dependency on the main one; a
     * renamed page fails only when started.
     */
    private static final String MAIN = "com.ralrobex.module_main.ui.";
    /**
     * The app's own routes: the @Route path of each page to its class.
     */
    static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/main/main_activity", MAIN + "MainActivity");
        ROUTES.put("/main/red_envelope_guide_activity", MAIN + "RedEnvelopeGuideActivity");
        ROUTES.put("/main/red_envelope_guide_result_activity", MAIN + "RedEnvelopeGuideResultActivity");
        ROUTES.put("/main/new_withdraw_result_activity", MAIN + "NewWithdrawResultActivity");
        ROUTES.put("/main/new_withdraw_result_activity2", MAIN + "NewWithdrawResult2Activity");
        ROUTES.put("/main/activity_only_full", MAIN + "OnlyFullActivity");
        ROUTES.put("/main/new_withdraw_activity", MAIN + "NewWithdrawActivity");
    }

    /**
     * The front activity when there is one, so the new page joins its task; otherwise the
     * application context.
     */
    private static Context context() {
        Context front = AppActivityManager.getInstance().getActivity();
        return front != null ? front : ContextUtils.getContext();
    }

    /**
     * Opens the page whose route path is given, with the route's query as string extras and
     * telling it where it came from; an empty or unknown path opens nothing.
     *
     * @param finishCurrent whether the page in front closes behind the new one
     * @return whether a page was opened
     */
    public static boolean navigate(String rurl, boolean finishCurrent) {
        Uri uri = TextUtils.isEmpty(rurl) ? null : Uri.parse(rurl);
        String page = uri == null ? null : ROUTES.get(uri.getPath());
        if (page == null) {
            return false;
        }
        Context context = context();
        // The whole route, query included, goes along as "rurl".
        Intent intent = new Intent().setClassName(context.getPackageName(), page).putExtra("rurl", rurl);
        // Each query value becomes a String extra, the first one for a repeated name: "?from=home"
        // gives the extra from = "home".
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        // A non-activity context can start an activity only in a new task.
        if (context == ContextUtils.getContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Left after the start, so the new page is already on top.
        if (finishCurrent) {
            AppActivityManager.getInstance().leaveCurrentPage();
        }
        return true;
    }

    /**
     * Opens the red-envelope guide, or the withdraw page once the guide is finished; the home
     * screen shows it once by itself.
     */
    public static void showGuide(String path) {
        // Marked as displayed before navigating, even when nothing opens.
        SpUtils.put(null, "SP_WITHDRAW_GUIDE_DISPLAYED", "1");
        if (ApiHolder.guideFinished) {
            // showGuide("home") opens "/main/new_withdraw_activity?from=home".
            navigate("/main/new_withdraw_activity?from=" + path, false);
        } else {
            navigate("/main/red_envelope_guide_activity?from=" + path, false);
        }
    }

    /**
     * The guide page closed; its videos, when watched, have opened the result already.
     */
    public static void onRedEnvelopeGuideClosed(String path) {
        LogUtils.log("red envelope guide closed: " + path);
    }

    /**
     * A stage's reward was shown: on to withdrawing it.
     */
    public static void onRedEnvelopeGuideResultClosed(String path) {
        navigate("/main/new_withdraw_activity?from=" + path, false);
    }

    /**
     * A withdrawal is done: the next stage's guide, while the guide is not finished.
     */
    public static void onWithdrawResultClosed(String path) {
        // Once guideFinished is set, the flow ends at this withdraw result.
        if (!ApiHolder.guideFinished) {
            navigate("/main/red_envelope_guide_activity?from=" + path, false);
        }
    }

    /**
     * The automatic wifi boost belongs to the wifi module, which shows it when the app has one;
     * this app has none.
     */
    public static void showWifiEnhanceGuide(String path) {
        LogUtils.log("wifi boost asked by " + path + ": no wifi module");
    }

    /**
     * Opens the system settings page of this app.
     */
    public static void openSettingPage(String path) {
        Context context = context();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (context == ContextUtils.getContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
