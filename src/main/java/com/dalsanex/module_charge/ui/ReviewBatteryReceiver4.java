/*
 * Reads battery-changed broadcasts and pushes a plugged-in flag and a percentage into the
 * fragment, then logs the figures.
 */
package com.dalsanex.module_charge.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.ralrobex.lib_common.util.LogUtils;

class ReviewBatteryReceiver4 extends BroadcastReceiver {
    final ReviewBatteryFragment4 fragment;

    ReviewBatteryReceiver4(ReviewBatteryFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Being plugged in, not the status extra, decides charging; a missing plug extra reads
            // as 0, not charging.
            boolean isCharging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) > 0;
            fragment.setCharging(isCharging);
            int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);//获得当前电量
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 1); // 获得手机总电量
            // Integer percentage, capped at 100. For example, level 7 on scale 10 gives 700 / 10 =
            // 70.
            int level = Math.min(rawLevel * 100 / scale, 100);
            fragment.setBatteryLevel(level);

            StringBuilder msg =  new StringBuilder();
            msg.append(" ==== 收到电池广播 ====  ===  ").append(rawLevel).append(scale).append(" ").append(level).append(" ").append(status == BatteryManager.BATTERY_STATUS_CHARGING).append(" ").append(isCharging);
            LogUtils.log(msg.toString());
        }
    }
}
