package com.ralrobex.lib_common;

import android.os.SystemClock;

import com.ralrobex.lib_common.util.LogUtils;

/**
 * Logs how long the start took to reach each numbered stage.
 */
public class StartupTracker {
    private static final StartupTracker INSTANCE = new StartupTracker();
    /**
     * Counted from this class's initialisation, on the first getInstance, not from process start;
     * elapsedRealtime ignores wall-clock changes.
     */
    private final long start = SystemClock.elapsedRealtime();

    public static StartupTracker getInstance() {
        return INSTANCE;
    }

    public void record(int stage) {
        LogUtils.log("startup stage " + stage + " at " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
