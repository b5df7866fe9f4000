/*
 * All posts share one main-looper Handler. cancel removes only pending posts of that same Runnable
 * instance, so callers must keep the reference they posted.
 */
package com.ralrobex.lib_common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code later on the main thread.
 */
public class DelayUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
