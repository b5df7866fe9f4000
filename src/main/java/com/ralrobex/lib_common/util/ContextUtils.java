package com.ralrobex.lib_common.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The application context, for code that has no context of its own.
 */
public class ContextUtils {
    private static Method currentApplication;

    public static Context getContext() {
        try {
            // The running application, as the framework holds it; the method is looked up once.
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            // A static method, so the receiver is null.
            return (Context) currentApplication.invoke(null);
        } catch (Exception e) {
            LogUtils.log("no application: " + e);
            // Null when the lookup fails; callers must allow for it.
            return null;
        }
    }
}
