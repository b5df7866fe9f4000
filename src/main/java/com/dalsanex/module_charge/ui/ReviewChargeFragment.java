/*
 * Shows live charging state, a three-bar level indicator, the saved battery score and a choice of
 * charge modes that change system settings. A battery receiver built with this fragment is
 * registered on resume and unregistered on pause, and the package-private setCharging and
 * setBatteryLevel take its updates. While charging, a repeating animator drives the bars and a
 * mode can be picked. Fast and sleep switch off Wi-Fi and Bluetooth, and sleep also sets
 * brightness to manual at its lowest value. The score is the first field of the triple saved under
 * sp_battery_score by the battery review fragments.
 */
package com.dalsanex.module_charge.ui;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.rxbus.RxBus;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.lib_common.util.ToastUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.dialog.GoSettingTipsDialogFragment;

import java.util.List;

@Route(path = "/charge/fragment_review_charge")
public class ReviewChargeFragment extends BaseFragment {

    private ImageView quantityIcon1;
    /**
     * Package-private rather than private, so other classes in this package can reach these two
     * bars.
     */
    ImageView quantityIcon2;
    ImageView quantityIcon3;
    private ImageView chargeStatusIcon;
    private TextView chargeStatusText;
    private ImageView batteryIcon;
    private BroadcastReceiver batteryReceiver;
    private int batteryLevel;
    private boolean charging;
    private TextView batteryPercentText;
    private TextView chargeStatusTips;
    private RadioGroup chargeModeGroup;
    /**
     * Set by fast or sleep and never reset in this class, so once set, every later standard pick
     * restores automatic brightness.
     */
    private boolean modeSwitched;
    private TextView scoreText;
    private ValueAnimator chargeAnimator;
    private ImageView scoreInfoIcon;

    @Override
    public String getPath() {
        return "review_charge";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_review_charge;
    }

    @Override
    protected void initViews(View view) {
        quantityIcon1 = view.findViewById(R.id.iv_quantity1);
        quantityIcon2 = view.findViewById(R.id.iv_quantity2);
        quantityIcon3 = view.findViewById(R.id.iv_quantity3);
        chargeStatusIcon = view.findViewById(R.id.iv_charge_status);
        chargeStatusText = view.findViewById(R.id.tv_charge_status);
        batteryPercentText = view.findViewById(R.id.tv_battery);
        batteryIcon = view.findViewById(R.id.iv_battery);
        chargeStatusTips = view.findViewById(R.id.tv_charge_status_tips);
        chargeModeGroup = view.findViewById(R.id.rg_charge_mode);
        scoreText = view.findViewById(R.id.tv_score);
        scoreInfoIcon = view.findViewById(R.id.iv_score_info);
        // Posts the "to_review_charge" event with no payload; what happens next depends on the
        // subscriber.
        scoreInfoIcon.setOnClickListener(v -> RxBus.getDefault().post("to_review_charge", null));
        // Click listeners, not a checked-change listener, so setChargeMode runs only on user taps
        // and never on calls to RadioGroup.check.
        view.findViewById(R.id.rb_mode_standard).setOnClickListener(v -> setChargeMode(chargeModeGroup, R.id.rb_mode_standard));
        view.findViewById(R.id.rb_mode_sleep).setOnClickListener(v -> setChargeMode(chargeModeGroup, R.id.rb_mode_sleep));
        view.findViewById(R.id.rb_mode_fast).setOnClickListener(v -> setChargeMode(chargeModeGroup, R.id.rb_mode_fast));
    }

    @Override
    protected List initPresenter() {
        return null;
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
        // Reloads the score on each resume, so a score saved elsewhere shows up on return.
        refreshScore();
    }

    final void setCharging(boolean charging) {
        if (this.charging == charging) return;
        this.charging = charging;
        if (charging) {
            int checkedRadioButtonId = chargeModeGroup.getCheckedRadioButtonId();
            // getCheckedRadioButtonId returns -1 when nothing is checked, so standard is the
            // default; check() fires no click, so that mode's settings are not applied here.
            chargeModeGroup.check(checkedRadioButtonId == -1 ? R.id.rb_mode_standard : checkedRadioButtonId);
            if (chargeAnimator != null) {
                // Cancelling any running animator first keeps only one driving the bars.
                chargeAnimator.cancel();
                chargeAnimator = null;
            }
            batteryIcon.setColorFilter(0xfffcd54c);
            chargeStatusText.setText(R.string.module_charge_charging);
            chargeStatusIcon.setImageResource(R.mipmap.module_charge_ic_charging);
            quantityIcon1.setVisibility(View.VISIBLE);
            quantityIcon2.setVisibility(View.VISIBLE);
            quantityIcon3.setVisibility(View.VISIBLE);
            quantityIcon1.setImageResource(R.mipmap.module_charge_ic_quantity_green);
            quantityIcon2.setImageResource(R.mipmap.module_charge_ic_quantity_green);
            quantityIcon3.setImageResource(R.mipmap.module_charge_ic_quantity_green);
            // Runs 0 to 3 over 4 seconds and restarts forever; the update listener gets this
            // fragment.
            chargeAnimator = ValueAnimator.ofInt(0, 3);
            chargeAnimator.setRepeatMode(ValueAnimator.RESTART);
            chargeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            chargeAnimator.setDuration(4000);
            chargeAnimator.addUpdateListener(new ReviewChargeAnimatorListener(this));
            chargeAnimator.start();
        } else {
            // Clearing the choice means a mode must be picked again the next time charging starts.
            chargeModeGroup.clearCheck();
            if (chargeAnimator != null) {
                chargeAnimator.cancel();
                chargeAnimator = null;
            }
            batteryIcon.clearColorFilter();
            chargeStatusText.setText(R.string.module_charge_uncharged);
            chargeStatusIcon.setImageResource(R.mipmap.module_charge_ic_uncharged);
            // 充电状态改为未充电时要恢复为充电前的电量数据
            setBatteryLevel(batteryLevel);
        }
    }

    final void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        // The percentage always updates, but the bars change only while not charging, leaving them
        // to the animator during a charge.
        batteryPercentText.setText(batteryLevel + "%");
        if (!charging) {
            // 0 to 33 shows one red bar, 34 to 67 two yellow, and 68 and up three green; for
            // example 50 shows two yellow bars.
            if (batteryLevel <= 33) {
                quantityIcon1.setImageResource(R.mipmap.module_charge_ic_quantity_red);
                quantityIcon2.setVisibility(View.INVISIBLE);
                quantityIcon3.setVisibility(View.INVISIBLE);
            } else if (batteryLevel <= 67) {
                quantityIcon1.setImageResource(R.mipmap.module_charge_ic_quantity_yellow);
                quantityIcon2.setImageResource(R.mipmap.module_charge_ic_quantity_yellow);
                quantityIcon2.setVisibility(View.VISIBLE);
                quantityIcon3.setVisibility(View.INVISIBLE);
            } else {
                quantityIcon1.setImageResource(R.mipmap.module_charge_ic_quantity_green);
                quantityIcon2.setImageResource(R.mipmap.module_charge_ic_quantity_green);
                quantityIcon3.setImageResource(R.mipmap.module_charge_ic_quantity_green);
                quantityIcon2.setVisibility(View.VISIBLE);
                quantityIcon3.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (chargeAnimator != null) {
            // Cancelled before super tears down the view, so the update listener stops before the
            // views are released.
            chargeAnimator.cancel();
        }
        super.onDestroyView();
    }

    private void registerReceiver() {
        if (getContext() == null) return;
        LogUtils.log(" ==== 注册电池广播 === ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        if (batteryReceiver != null) {
            // Keeps a single registered receiver even if resume runs twice without a pause.
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        batteryReceiver = new ReviewChargeReceiver(this);
        // Being sticky, the battery broadcast reaches the new receiver at once, so the state shows
        // without waiting for a change.
        getContext().registerReceiver(batteryReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // The null check avoids unregistering twice, which Context.unregisterReceiver would reject
        // with IllegalArgumentException.
        if (getContext() == null) return;
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    private void refreshScore() {
        String data = (String) SpUtils.get(getContext(), "sp_battery_score", "");

        if (!TextUtils.isEmpty(data)) {
            try {
                String[] split = data.split("\\|");
                // Only the first pipe-separated field is used; for "95.23|8.2|12" the text becomes
                // "95.23".
                float score = Float.parseFloat(split[0]);
                scoreText.setText(String.valueOf(score));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any saved string counts as a score here, so a failed parse keeps the old text but
            // still switches to the detail icon.
            scoreInfoIcon.setImageResource(R.mipmap.module_charge_ic_detail_info);
        } else {
            scoreText.setText("？");
            scoreInfoIcon.setImageResource(R.mipmap.module_charge_ic_to_evaluate);
        }
    }

    // 设置充电模式
    private void setChargeMode(RadioGroup chargeModeGroup, int modeId) {
        // 若为未充电状态，弹出提示并清除选中
        if (!charging) {
            // This clears the field group, not the parameter. Both point to the same group passed
            // from initViews.
            ToastUtils.show(getString(R.string.module_charge_no_charge_switch_mode_tips));
            this.chargeModeGroup.clearCheck();
        } else {
            // Fetched before the mode branches, so the standard path fetches these too without
            // using them.
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (modeId == R.id.rb_mode_fast) {
                // Settings.System.canWrite reports whether the app may write system settings;
                // without it the dialog sends the user to grant it.
                if (!Settings.System.canWrite(getContext())) {
                    // 弹窗提示去设置界面添加权限
                    GoSettingTipsDialogFragment.create().show(getChildFragmentManager(), GoSettingTipsDialogFragment.class.getCanonicalName());
                    // Falls back to standard through check(), which fires no click, so standard's
                    // tips text and brightness restore do not run.
                    chargeModeGroup.check(R.id.rb_mode_standard);
                    return;
                }
                chargeStatusTips.setText(R.string.module_charge_mode_fast_tips);
                // 关闭wifi
                wifiManager.setWifiEnabled(false);
                // 关闭蓝牙
                bluetoothAdapter.disable();
                // Fast touches no brightness setting, yet setting this still makes a later
                // standard pick write automatic brightness mode.
                modeSwitched = true;
            } else if (modeId == R.id.rb_mode_sleep) {
                if (!Settings.System.canWrite(getContext())) {
                    // 弹窗提示去设置界面添加权限
                    GoSettingTipsDialogFragment.create().show(getChildFragmentManager(), GoSettingTipsDialogFragment.class.getCanonicalName());
                    chargeModeGroup.check(R.id.rb_mode_standard);
                    return;
                }
                chargeStatusTips.setText(R.string.module_charge_mode_sleep_tips);
                // 关闭wifi
                wifiManager.setWifiEnabled(false);
                // 关闭蓝牙
                bluetoothAdapter.disable();
                // 关闭自动亮度调节
                Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // 调整亮度为最小亮度
                Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 1);
                modeSwitched = true;
            } else {
                chargeStatusTips.setText(R.string.module_charge_mode_standard_tips);
                // Only brightness mode is restored; Wi-Fi and Bluetooth stay as fast or sleep left
                // them.
                if (modeSwitched) {
                    // 修改自动亮度调节为开
                    Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                }
            }
        }
    }


}
