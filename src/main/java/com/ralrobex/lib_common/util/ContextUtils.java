package com.ralrobex.lib_common.util;

import android.content.Context;

/**
 * The application context, for code that has no context of its own.
 */
public class ContextUtils {

    public static Context getContext() {
        try {
            // The running application, as the framework holds it.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            LogUtils.log("no application: " + e);
            return null;
        }
    }
}
