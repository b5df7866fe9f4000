/*
 * Shows a charging screen: an image, a status line, the battery number and a charge-mode radio
 * group, all driven by values pushed in through the package-private setBatteryLevel and
 * setCharging. A battery broadcast receiver is registered on every resume and removed on every
 * pause, so updates arrive only while the fragment is in front. Picking sleep mode while charging
 * turns off Wi-Fi and Bluetooth and forces manual, lowest brightness. Picking standard writes
 * automatic brightness once modeApplied is set. Starting to charge runs an endless animator;
 * stopping cancels it and shows a static image chosen by level.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.util.ToastUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.dialog.GoSettingTipsDialogFragment;

import java.util.List;

@Route(path = "/charge/fragment_review_charge2")
public class ReviewChargeFragment2 extends BaseFragment {
    ImageView chargingAnimView;
    private TextView statusText;
    private TextView batteryText;
    private RadioGroup modeGroup;
    private TextView statusTips;

    private boolean charging;
    private int batteryLevel;
    private ValueAnimator animator;
    private BroadcastReceiver batteryReceiver;
    /**
     * Becomes true once fast or sleep has changed device settings, and nothing in this class
     * resets it, so every later standard choice writes automatic brightness again.
     */
    private boolean modeApplied;

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_review_charge2;
    }

    @Override
    protected List initPresenter() {
        return null;
    }

    @Override
    public String getPath() {
        return "review_charge2";
    }

    /**
     * Always shows the level as a bare number. The image changes only while not charging, because
     * the animator owns it during charging. Levels split by thirds: up to 33 gives anim1, 34 to 67
     * gives anim2, and above 67 gives anim3. For example, 50 fails the first test and passes the
     * second, giving anim2.
     */
    final void setBatteryLevel(int level) {
        this.batteryLevel = level;
        batteryText.setText(String.valueOf(batteryLevel));
        if(!charging){
            if(level <= 33){
                chargingAnimView.setImageResource(R.mipmap.module_charge_ic_charging_anim1);
            }else if(level <= 67){
                chargingAnimView.setImageResource(R.mipmap.module_charge_ic_charging_anim2);
            }else {
                chargingAnimView.setImageResource(R.mipmap.module_charge_ic_charging_anim3);
            }
        }
    }

    @Override
    protected void initViews(View view) {
        chargingAnimView = view.findViewById(R.id.iv_charging_anim);
        statusText = view.findViewById(R.id.tv_charge_status);
        batteryText = view.findViewById(R.id.tv_battery);
        statusTips = view.findViewById(R.id.tv_charge_status_tips);
        modeGroup = view.findViewById(R.id.rg_charge_mode);

        // Click listeners fire only on user taps, so the check() calls in setCharging change the
        // selection without applying a mode. Only the standard and sleep buttons are wired here.
        view.findViewById(R.id.rb_mode_standard).setOnClickListener( v -> {
            switchMode(modeGroup, R.id.rb_mode_standard);
        });
        view.findViewById(R.id.rb_mode_sleep).setOnClickListener( v -> {
            switchMode(modeGroup, R.id.rb_mode_sleep);
        });
    }

    /**
     * While not charging, a tap only shows a toast and clears the selection, so no mode stays
     * checked. Fast and sleep both need write-settings permission. Without it a dialog pointing to
     * settings is shown, the group is put back on standard, and nothing is written.
     */
    private void switchMode(RadioGroup group, int id) {
        if (!charging) {
            ToastUtils.show(getString(R.string.module_charge_no_charge_switch_mode_tips));
            modeGroup.clearCheck();
            return;
        }

        // Looked up before the branch, though only the fast and sleep branches use them.
        WifiManager wm = (WifiManager)getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
        if (id == R.id.rb_mode_fast) {
            //1-1. 检查是否有修改系统设置权限，没有则提示
            boolean canWrite = Settings.System.canWrite(getContext());
            if (!canWrite) {
                GoSettingTipsDialogFragment.create()
                        .show(getChildFragmentManager(), GoSettingTipsDialogFragment.class.getCanonicalName());
                group.check(R.id.rb_mode_standard);
                return;
            }

            // The tip text is set only after the permission check passes, so a refused mode leaves
            // the previous tip on screen.
            statusTips.setText(R.string.module_charge_mode_fast_tips);

            //2. 关闭wifi
            wm.setWifiEnabled(false);

            //3. 关闭蓝牙
            bta.disable();
            modeApplied = true;
        } else if (id == R.id.rb_mode_sleep) {
            boolean canWrite = Settings.System.canWrite(getContext());
            if (!canWrite) {
                GoSettingTipsDialogFragment.create()
                        .show(getChildFragmentManager(), GoSettingTipsDialogFragment.class.getCanonicalName());

                group.check(R.id.rb_mode_standard);
                return;
            }
            statusTips.setText(R.string.module_charge_mode_sleep_tips);
            //1. 关闭wifi
            wm.setWifiEnabled(false);

            //2. 关闭蓝牙
            bta.disable();

            //3. 修改系统自动调节亮度
            Settings.System.putInt(getContext().getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

            //4. 修改屏幕亮度为最低
            Settings.System.putInt(getContext().getContentResolver(),Settings.System.SCREEN_BRIGHTNESS, 1);
            // Set only after every write in this branch has run, so a refused permission never
            // marks settings as changed.
            modeApplied = true;
        }else {
            statusTips.setText(R.string.module_charge_mode_standard_tips);
            // Only the brightness mode is written back. Wi-Fi, Bluetooth and the brightness value
            // set by sleep are left as they are.
            if (modeApplied) {
                Settings.System.putInt(getContext().getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        /* 注册电池广播 */
        registerReceiver();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        unregisterReceiver();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away so the update listener stops being called against
        // released views.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Does nothing while detached. Any earlier receiver is unregistered first, so a second resume
     * cannot leave two receivers delivering. ACTION_BATTERY_CHANGED is a sticky broadcast, so the
     * new receiver gets the current state right after registering.
     */
    private void registerReceiver() {
        if (getContext() == null) {
            return;
        }
        LogUtils.log(" ==== 注册电池广播 === ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        if (batteryReceiver != null){
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        batteryReceiver = new ChargeBatteryReceiver2(this);
        getContext().registerReceiver(batteryReceiver,intentFilter);
    }

    /**
     * Skipped while detached, and nulling the field lets the next registerReceiver start fresh.
     */
    private void unregisterReceiver() {
        if (getContext() == null) {
            return;
        }
        if(batteryReceiver != null){
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    /**
     * Calls that repeat the current state return at once, so repeated broadcasts neither restart
     * the animation nor reset the selection. When charging starts, the user's checked mode is
     * kept. If nothing is checked (-1), standard is checked instead.
     */
    final void setCharging(boolean charging) {
        if (this.charging == charging) {
            return;
        }
        this.charging = charging;
        if (charging) {
            int id = modeGroup.getCheckedRadioButtonId();
            modeGroup.check(id == -1? R.id.rb_mode_standard: id);

            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            statusText.setText(R.string.module_charge_charging);
            // Counts 0 to 3 over 4000 ms and restarts forever. Each value goes to a
            // BreathingAnimListener built with this fragment.
            animator = ValueAnimator.ofInt(0, 3);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(4000);
            animator.addUpdateListener(new BreathingAnimListener(this));
            animator.start();
        } else {
            modeGroup.clearCheck();

            if (animator != null) {
                animator.cancel();
                animator = null;
            }

            statusText.setText(R.string.module_charge_uncharged);
            // Re-applying the stored level now that charging is false puts back the static image
            // for that level in place of the last animation frame.
            setBatteryLevel(batteryLevel);
        }
    }
}
