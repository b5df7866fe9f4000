/*
 * Shows a battery review screen with a live charge level and a saved score, life and loss triple
 * stored through SpUtils under the key sp_battery_score. Each resume registers a fresh battery
 * receiver and redraws the triple, and each pause unregisters the receiver. The receiver is built
 * with this fragment, and setCharging and setBatteryLevel are package-private, so classes in this
 * package can update the level text. ReviewBatteryFragment4 and ReviewChargeFragment read the same
 * key, so a triple saved here is what they load.
 */
package com.dalsanex.module_charge.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.dalsanex.module_charge.R;

import java.util.List;
import java.util.Random;

@Route(path = "/charge/fragment_review_battery3")
public class ReviewBatteryFragment3 extends BaseFragment {

    /**
     * Holds the currently registered receiver, or null when none is registered; registerReceiver
     * and unregisterReceiver keep the two in step.
     */
    private BroadcastReceiver batteryReceiver;
    private TextView batteryLevelText;
    /**
     * Last level given to setBatteryLevel, kept so setCharging can redraw it when charging stops.
     */
    private int batteryLevel;
    private boolean charging;

    @Override
    public String getPath() {
        return "review_battery3";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_review_battery3;
    }

    @Override
    protected void initViews(View view) {
        // The field is bound to tv_battery, while showBatteryScore uses a local of the same name
        // for tv_battery_level, a different view.
        batteryLevelText = view.findViewById(R.id.tv_battery);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        unregisterReceiver();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Registering before loading the score means the level text can start updating while the
        // triple is drawn.
        registerReceiver();
        // An empty default means nothing is saved yet, which makes showBatteryScore generate new
        // values.
        String scoreData = (String) SpUtils.get(getContext(), "sp_battery_score", "");
        showBatteryScore(scoreData);
    }

    @Override
    protected List initPresenter() {
        return null;
    }

    final void setCharging(boolean charging) {
        // The field starts false, so a first call with false returns here and nothing is redrawn.
        if (this.charging == charging) return;
        this.charging = charging;
        if (!charging) {
            // 充电状态改为未充电时要恢复为充电前的电量数据
            setBatteryLevel(batteryLevel);
        }
    }

    final void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        batteryLevelText.setText(batteryLevel + "%");
    }

    private void registerReceiver() {
        if (getContext() == null) return;
        LogUtils.log(" ==== 注册电池广播 === ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        if (batteryReceiver != null) {
            // Dropping the old receiver first keeps at most one instance registered; otherwise the
            // old one would stay registered beside the new one.
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        batteryReceiver = new ReviewBatteryReceiver3(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the new receiver gets the latest
        // battery intent right after registering.
        getContext().registerReceiver(batteryReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (getContext() == null) return;
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the null check lets a repeated pause pass without error.
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }


    /**
     * This needs getView() to be non-null, so it must run only after initViews. Blank input makes
     * new values, and the result is always written back, so the first random values stay fixed
     * from then on.
     */
    private void showBatteryScore(String scoreData) {
        LogUtils.log(" =============== " + scoreData);
        TextView batteryLevelText = getView().findViewById(R.id.tv_battery_level);
        ProgressBar batteryLevelProgressBar = getView().findViewById(R.id.pb_battery_level);
        TextView batteryLifeText = getView().findViewById(R.id.tv_battery_life);
        ProgressBar batteryLifeProgressBar = getView().findViewById(R.id.pb_battery_life);
        TextView batteryCapacityText = getView().findViewById(R.id.tv_battery_capacity);
        ProgressBar batteryCapacityProgressBar = getView().findViewById(R.id.pb_battery_capacity);
        // 无保存数据时随机生成评分、寿命和损耗
        float batteryScore = 0;
        float batteryLife = 0;
        int batteryCapacity = 0;
        Random random = new Random();
        if (TextUtils.isEmpty(scoreData)) {
            // Score falls in 94.00 to 97.99, life in 7.5 to 8.4, and loss in 10 to 15; for example
            // nextInt results 123, 7 and 2 give 95.23, 8.2 and 12.
            batteryScore = (float) (9400 + random.nextInt(400)) / 100;
            batteryLife = (float) (75 + random.nextInt(10)) / 10;
            batteryCapacity = 10 + random.nextInt(6);
        } else {
            String[] splitData = scoreData.split("\\|");
            // If a field is missing or does not parse, it and every later field keep 0, and those
            // zeros are what gets saved at the end.
            try {
                batteryScore = Float.parseFloat(splitData[0]);
                batteryLife = Float.parseFloat(splitData[1]);
                batteryCapacity = Integer.parseInt(splitData[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BatteryManager batteryManager = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY gives the remaining charge as a whole percentage, read fresh
        // each call rather than taken from the receiver.
        int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        batteryLevelText.setText(level + "%");
        batteryLevelProgressBar.setProgress(level);

        // Life is stored on a 0 to 10 scale and shown as a percentage: 8.2 becomes 82.0, shown as
        // "82.0%" with progress 82.
        float lifeLevel = batteryLife * 10;
        batteryLifeText.setText(lifeLevel + "%");
        batteryLifeProgressBar.setProgress((int) lifeLevel);

        // Shows the stored loss as is, unlike ReviewBatteryFragment4, which shows 100 minus it.
        batteryCapacityText.setText("真实损耗" + batteryCapacity + "%");
        batteryCapacityProgressBar.setProgress(batteryCapacity);
        SpUtils.put(getContext(), "sp_battery_score", batteryScore + "|" + batteryLife + "|" + batteryCapacity);
    }
}
