/*
 * Shows a battery review with a charging label and a score, life and remaining-capacity panel
 * built from the triple stored under sp_battery_score. Until a triple exists, the panel stays
 * hidden behind an evaluate button. Tapping that button always generates and saves a new random
 * triple, which replaces any saved one. Resume registers a battery receiver built with this
 * fragment and pause unregisters it. The package-private setCharging and setBatteryLevel let other
 * classes in this package update the label and the kept level.
 */
package com.dalsanex.module_charge.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.dalsanex.module_charge.R;

import java.util.List;
import java.util.Random;

@Route(path = "/charge/fragment_review_battery4")
public class ReviewBatteryFragment4 extends BaseFragment {

    /**
     * Null exactly when no receiver is registered, which is what makes the unregister in both
     * helpers safe to reach.
     */
    private BroadcastReceiver batteryReceiver;
    private TextView chargeStatusText;
    /**
     * Only stored here, since no level text is bound in this layout.
     */
    private int batteryLevel;
    private boolean charging;

    @Override
    public String getPath() {
        return "review_battery4";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_review_battery4;
    }

    @Override
    protected void initViews(View view) {
        chargeStatusText = view.findViewById(R.id.tv_charge_status);
        // These views are captured by the click lambda, so they need no fields.
        ImageView clickEvaluate = view.findViewById(R.id.iv_click_evaluate);
        ConstraintLayout clScore = view.findViewById(R.id.cl_score);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        LinearLayout llReport = view.findViewById(R.id.ll_report);
        clickEvaluate.setOnClickListener(v -> {
            // An empty argument always takes the random branch, so each tap replaces the saved
            // triple with new values.
            showBatteryScore("");
            // INVISIBLE hides the button but keeps its layout space, while GONE removes the empty
            // image from the layout.
            clickEvaluate.setVisibility(View.INVISIBLE);
            ivEmpty.setVisibility(View.GONE);
            clScore.setVisibility(View.VISIBLE);
            llReport.setVisibility(View.VISIBLE);
        });
        // Saved data chooses the start state: empty shows the evaluate prompt, and anything else
        // draws the stored triple straight away.
        String data = (String) SpUtils.get(getContext(), "sp_battery_score", "");
        if (TextUtils.isEmpty(data)) {
            clickEvaluate.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.VISIBLE);
            clScore.setVisibility(View.GONE);
            llReport.setVisibility(View.GONE);
        } else {
            showBatteryScore(data);
            clickEvaluate.setVisibility(View.INVISIBLE);
            ivEmpty.setVisibility(View.GONE);
            clScore.setVisibility(View.VISIBLE);
            llReport.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        unregisterReceiver();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        registerReceiver();
        String data = (String) SpUtils.get(getContext(), "sp_battery_score", "");
        // The empty check stops resume from making a triple on its own, so the panel stays empty
        // until the user taps evaluate.
        if (!TextUtils.isEmpty(data)) {
            showBatteryScore(data);
        }
    }

    @Override
    protected List initPresenter() {
        return null;
    }

    final void setCharging(boolean charging) {
        // Repeated calls with the same state return early, and the field starts false, so an
        // initial false leaves the label unset.
        if (this.charging == charging) return;
        this.charging = charging;
        if (charging) {
            chargeStatusText.setText("充电中");
        } else {
            chargeStatusText.setText("未充电");
            // This only re-stores the kept level, since setBatteryLevel draws nothing here.
            setBatteryLevel(batteryLevel);
        }
    }

    final void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    private void registerReceiver() {
        if (getContext() == null) return;
        LogUtils.log(" ==== 注册电池广播 === ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Replaces any earlier receiver, so a second resume without a pause still leaves only one
        // registered.
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        batteryReceiver = new ReviewBatteryReceiver4(this);
        // The battery broadcast is sticky, so the receiver fires right after registering with the
        // current state.
        getContext().registerReceiver(batteryReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // With no context the helper returns, and the batteryReceiver field keeps any receiver it
        // still holds.
        if (getContext() == null) return;
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }


    private void showBatteryScore(String scoreData) {
        LogUtils.log(" =============== " + scoreData);
        // Every lookup goes through getView(), so this must run after the view exists; both
        // callers do, from initViews or resume.
        TextView batteryLevelText = getView().findViewById(R.id.tv_battery_level);
        ProgressBar batteryLevelProgressBar = getView().findViewById(R.id.pb_battery_level);
        TextView batteryLifeText = getView().findViewById(R.id.tv_battery_life);
        ProgressBar batteryLifeProgressBar = getView().findViewById(R.id.pb_battery_life);
        TextView batteryCapacityText = getView().findViewById(R.id.tv_battery_capacity);
        ProgressBar batteryCapacityProgressBar = getView().findViewById(R.id.pb_battery_capacity);
        // 无保存数据时随机生成评分、寿命和损耗
        Random random = new Random();
        float batteryScore = 0;
        float batteryLife = 0;
        int batteryCapacity = 0;
        if (TextUtils.isEmpty(scoreData)) {
            // Ranges are 94.00 to 97.99 for score, 7.5 to 8.4 for life and 10 to 15 for loss;
            // nextInt values 123, 7 and 2 give 95.23, 8.2 and 12.
            batteryScore = (float) (9400 + random.nextInt(400)) / 100;
            batteryLife = (float) (75 + random.nextInt(10)) / 10;
            batteryCapacity = 10 + random.nextInt(6);
        } else {
            // Fields are pipe-separated; a short or bad string leaves the failing field and all
            // later ones at 0.
            String[] splitData = scoreData.split("\\|");
            try {
                batteryScore = Float.parseFloat(splitData[0]);
                batteryLife = Float.parseFloat(splitData[1]);
                batteryCapacity = Integer.parseInt(splitData[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BatteryManager manager = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        int level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        batteryLevelText.setText(level + "%");
        batteryLevelProgressBar.setProgress(level);

        // Scales life from 0 to 10 up to a percentage, so 8.2 shows "82.0%" and progress 82.
        float lifeLevel = batteryLife * 10;
        batteryLifeText.setText(lifeLevel + "%");
        batteryLifeProgressBar.setProgress((int) lifeLevel);

        // Shows remaining capacity as 100 minus the stored loss: a loss of 12 shows "88%" and
        // progress 88, while 12 itself is what gets saved.
        batteryCapacityText.setText((100 - batteryCapacity) + "%");
        batteryCapacityProgressBar.setProgress(100 - batteryCapacity);
        // Saves the raw loss, not the shown remainder, so a reload computes the same 100 minus
        // loss.
        SpUtils.put(getContext(), "sp_battery_score", batteryScore + "|" + batteryLife + "|" + batteryCapacity);
    }
}
