/*
 * Shows the battery charge as a percentage in the fragment's batteryLevelView on each
 * ACTION_BATTERY_CHANGED broadcast; other actions are ignored.
 */
package com.dalsanex.module_charge.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryStateReceiver extends BroadcastReceiver {
    final ReviewChargeStationsFragment4 fragment;

    BatteryStateReceiver(ReviewChargeStationsFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // A missing scale falls back to 1, so a level of 57 with no scale gives 5700, which
            // the cap turns into 100; with scale 100 it stays 57.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
            // As in the other battery receivers: a percentage capped at 100.
            int level = Math.min(rawLevel * 100 / scale, 100);
            fragment.batteryLevelView.setText(level + "%");
        }
    }
}
