/*
 * Sends one screen-off report through the ad manager's report service, using a flag kept on the
 * home screen.
 */
package com.ralrobex.module_main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.lib_common.manager.AdManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the first screen-off while the home screen lives, once per instance (readyFlag).
 */
class ScreenOffReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ScreenOffReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // compareAndSet passes only while the flag is true and clears it in the same step, so a
        // second screen-off is skipped; other broadcast actions are ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && activity.readyFlag.compareAndSet(true, false)) {
            Map<String, String> params = new HashMap<>();
            params.put("path", "main");
            params.put("event", "screen_off");
            AdManager.getReportService().report(params);
        }
    }
}
