package com.ralrobex.lib_common.util;

import android.content.Context;

/**
 * Facts of this install and device.
 */
public class DeviceUtils {
    private static Context launchContext;
    private static boolean firstLaunch;

    /**
     * True during the app's first run ever: the first call of a run decides, and marks the
     * install as launched.
     */
    public static synchronized boolean isFirstLaunch() {
        Context context = ContextUtils.getContext();
        // Decided once per application context, so once per process; the flag is written at once,
        // so later calls in this run keep true while the next run gets false.
        if (launchContext != context) {
            launchContext = context;
            firstLaunch = !"1".equals(SpUtils.get(context, "sp_launched_before", ""));
            SpUtils.put(context, "sp_launched_before", "1");
        }
        return firstLaunch;
    }

    /**
     * A device of the app store's review, as the app-init answer marks it.
     */
    public static boolean isReviewDevice() {
        return "1".equals(SpUtils.get(null, "sp_review_device", ""));
    }

    /**
     * Withdrawals go to WeChat, which every device can bind.
     */
    public static boolean isWithdrawSupported() {
        // Always true.
        return true;
    }

    /**
     * Whether the app runs its wifi module rather than its step module.
     */
    public static boolean isWifiMode() {
        // Only "1" means wifi; a missing setting means the step module.
        return "1".equals(SpUtils.get(null, "sp_wifi_mode", ""));
    }
}
