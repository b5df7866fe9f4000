package com.ralrobex.lib_common;

import com.ralrobex.lib_common.util.DateUtils;
import com.ralrobex.lib_common.util.SpUtils;

/**
 * Switches that the app-init answer sets, and what follows from saved state.
 */
public class AppFlags {

    /**
     * The app runs in its review form, as the app-init answer says.
     */
    public static boolean isReview() {
        // Only the string "1" counts; a missing setting reads as "" and gives false.
        return "1".equals(SpUtils.get(null, "sp_app_review", ""));
    }

    /**
     * The automatic wifi boost runs once a day: due when the date saved at the last boost is not
     * today.
     */
    public static boolean isAutoWifiEnhanceDue() {
        long lastTime = (Long) SpUtils.get(null, "sp_auto_wifi_enhance_time", 0L);
        String lastDate = (String) SpUtils.get(null, "sp_auto_wifi_enhance_date", "");
        // Due when no boost time is saved or the saved "yyyy-MM-dd" date is not today; both
        // settings must be written together at each boost.
        return lastTime == 0L || !DateUtils.today().equals(lastDate);
    }
}
