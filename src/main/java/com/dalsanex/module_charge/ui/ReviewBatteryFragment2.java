/*
 * Shows a live battery view driven by the system battery broadcast and, on request, a test result.
 * While the fragment is resumed, a BatteryStatusReceiver2 holding this fragment is registered for
 * ACTION_BATTERY_CHANGED. setCharging and setBatteryLevel update the status text, the level number
 * and either a three-step level image or a looping charge animation run through
 * BatteryAnimFrameListener2. Tapping the info view waits three seconds and then fills the result
 * fields from the stored "sp_battery_score" entry, generating and saving random values when none
 * exist. The looping animator is cancelled when the view is destroyed.
 */
package com.dalsanex.module_charge.ui;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.lib_common.util.ToastUtils;
import com.dalsanex.module_charge.R;

import java.util.List;
import java.util.Random;

/**
 * 电量检测2，电池数字跟着电量动
 */
@Route(path = "/charge/fragment_review_battery2")
public class ReviewBatteryFragment2 extends BaseFragment {
    private TextView statusText;
    private TextView levelText;
    ImageView chargingImage;//充电动画

    private ValueAnimator chargeAnimator;
    private BroadcastReceiver batteryReceiver;//电池广播

    /**
     * Last level passed to setBatteryLevel, kept so the static image can be redrawn when charging
     * stops.
     */
    private int batteryLevel;
    /**
     * Starts false, so a first setCharging(false) returns early without touching any view.
     */
    private boolean charging;

    @Override
    protected void initViews(View v) {
        chargingImage = v.findViewById(R.id.iv_charging_anim);
        statusText = v.findViewById(R.id.tv_charge_status);
        levelText = v.findViewById(R.id.tv_battery);

        v.findViewById(R.id.iv_score_info).setOnClickListener((View sv) -> {
            //3秒后展示结果页面
            ToastUtils.show("正在测评");
            // After 3 seconds the stored result is shown and the tapped view hidden, unless the
            // fragment's view has gone by then.
            v.postDelayed(() -> {
                if (getView() == null) {
                    return;
                }
                String store = (String) SpUtils.get(getContext(), "sp_battery_score", "");
                showResult(store);
                sv.setVisibility(View.INVISIBLE);
            }, 3000);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_review_battery2;
    }

    @Override
    protected List initPresenter() {
        return null;
    }

    @Override
    public String getPath() {
        return "review_battery2";
    }

    /**
     * 是否正在充电
     */
    final void setCharging(boolean pluggedIn) {
        // A call that repeats the current state does nothing, so the looping animator is not
        // restarted on every report.
        if (charging == pluggedIn) {
            return;
        }

        charging = pluggedIn;
        if (charging) {
            //充电开始
            if (chargeAnimator != null) {
                chargeAnimator.cancel();
                chargeAnimator = null;
            }

            statusText.setText(R.string.module_charge_charging);
            // Values 0 to 3 over 4000 ms, restarting without end; every step goes to
            // BatteryAnimFrameListener2, which holds this fragment.
            chargeAnimator = ValueAnimator.ofInt(0, 3);
            chargeAnimator.setRepeatMode(ValueAnimator.RESTART);
            chargeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            chargeAnimator.setDuration(4000);
            chargeAnimator.addUpdateListener(new BatteryAnimFrameListener2(this));
            chargeAnimator.start();
        } else {
            // When unplugged, the loop stops and the level image is redrawn from the saved
            // batteryLevel.
            if (chargeAnimator != null) {
                chargeAnimator.cancel();
                chargeAnimator = null;
            }

            //显示未充电状态
            statusText.setText(R.string.module_charge_uncharged);
            //恢复电量图片
            setBatteryLevel(batteryLevel);
        }
    }

    /**
     * 设置电池电量
     *
     * @param level 电量
     */
    final void setBatteryLevel(int level) {
        batteryLevel = level;
        levelText.setText(String.valueOf(level));

        //未充电时电量状态
        if (!charging) {
            // Thresholds: 0 to 33 gives the first image, 34 to 67 the second, anything higher the
            // third; for example, 50 picks the second. While charging, only the number changes and
            // the image is not touched.
            if (level <= 33) {
                chargingImage.setImageResource(R.mipmap.module_charge_ic_charging_anim1);
            } else if (level <= 67) {
                chargingImage.setImageResource(R.mipmap.module_charge_ic_charging_anim2);
            } else {
                chargingImage.setImageResource(R.mipmap.module_charge_ic_charging_anim3);
            }
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();

        // Registration lasts only from resume to pause, so no battery updates arrive while the
        // fragment is paused.
        unregisterReceiver();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        registerReceiver();
    }

    @Override
    public void onDestroyView() {
        // The animator repeats without end and its listener holds this fragment, so it is stopped
        // together with the view.
        if (chargeAnimator != null) {
            chargeAnimator.cancel();
        }
        super.onDestroyView();
    }

    private void registerReceiver() {
        // Without an attached context nothing is registered; the same guard in unregisterReceiver
        // leaves batteryReceiver in place in that case.
        if (getContext() == null) {
            return;
        }

        LogUtils.log(" ==== 注册电池广播 === ");

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);

        // A receiver left from an earlier registration is removed first, so two resumes in a row
        // do not leave two receivers registered.
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }

        batteryReceiver = new BatteryStatusReceiver2(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the new receiver gets the current
        // battery state right after registering.
        getContext().registerReceiver(batteryReceiver, filter);
    }

    private void unregisterReceiver() {
        if (getContext() == null) {
            return;
        }

        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    //数据结果界面
    private void showResult(String store) {
        LogUtils.log(" =============== " + store);

        // Needs an existing view; its only caller, the delayed tap task, checks getView() before
        // calling.
        TextView tvScore = getView().findViewById(R.id.tv_score);//评测分数
        TextView tvBatteryLevel = getView().findViewById(R.id.tv_battery_level);//电池电量
        TextView tvBatteryLife = getView().findViewById(R.id.tv_battery_life);//续航
        TextView tvBatteryCapacity = getView().findViewById(R.id.tv_battery_capacity);//电池容量
        TextView tvBatteryState = getView().findViewById(R.id.tv_battery_state);//电池状态
        tvBatteryState.setText("稳定");

        //生成数据
        float score = 0;
        float batteryLife = 0;
        int batteryCap = 0;
        Random random = new Random();

        // Same ranges as the first battery screen; for example, draws of 0, 9 and 5 give 94.0, 8.4
        // and 15.
        if (TextUtils.isEmpty(store)) {
            score = (9400 + random.nextInt(400)) / 100f;
            batteryLife = (random.nextInt(10) + 75) / 10f;
            batteryCap = 10 + random.nextInt(6);
        } else {
            // A short or malformed stored string throws inside the try and leaves the unparsed
            // fields at 0; for example, "abc|8|12" shows a score of 0 with every field unset.
            String[] temp = store.split("\\|");
            try {
                score = Float.parseFloat(temp[0]);
                batteryLife = Float.parseFloat(temp[1]);
                batteryCap = Integer.parseInt(temp[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BatteryManager bm = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        int realBattery = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        //得分
        tvScore.setText(String.valueOf(score));

        //电池电量
        tvBatteryLevel.setText(String.valueOf(realBattery));

        //续航时间
        tvBatteryLife.setText(String.valueOf(batteryLife));

        //电池容量
        tvBatteryCapacity.setText(String.valueOf(batteryCap));

        //存储
        SpUtils.put(getContext(), "sp_battery_score", score + "|" + batteryLife + "|" + batteryCap);
    }
}
