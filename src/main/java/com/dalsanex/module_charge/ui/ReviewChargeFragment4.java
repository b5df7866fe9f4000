/*
 * Shows charging status text, the battery number and a radio group of three modes, all updated
 * through the package-private setBatteryLevel and setCharging. A battery receiver is attached on
 * each resume and detached on each pause. While charging, fast turns off Wi-Fi and Bluetooth, and
 * sleep does the same and also forces manual, lowest brightness. Standard writes automatic
 * brightness back once either of those has run.
 */
package com.dalsanex.module_charge.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.util.ToastUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.dialog.GoSettingTipsDialogFragment;

import java.util.List;

@Route(path = "/charge/fragment_review_charge4")
public class ReviewChargeFragment4 extends BaseFragment {
    private TextView statusText;
    private TextView batteryText;
    private RadioGroup modeGroup;

    private boolean charging;
    private int batteryLevel;
    private BroadcastReceiver batteryReceiver;
    /**
     * Set by fast or sleep and never reset here. It is the only thing deciding whether standard
     * writes automatic brightness.
     */
    private boolean modeApplied;

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_review_charge4;
    }

    @Override
    protected List initPresenter() {
        return null;
    }

    @Override
    public String getPath() {
        return "review_charge4";
    }

    /**
     * Shows the level as a plain number, with no image or percent sign.
     */
    final void setBatteryLevel(int level) {
        this.batteryLevel = level;
        batteryText.setText(String.valueOf(batteryLevel));
    }

    @Override
    protected void initViews(View view) {
        statusText = view.findViewById(R.id.tv_charge_status);
        batteryText = view.findViewById(R.id.tv_battery);
        modeGroup = view.findViewById(R.id.rg_charge_mode);

        view.findViewById(R.id.rb_mode_standard).setOnClickListener( v -> {
            switchMode(modeGroup, R.id.rb_mode_standard);
        });
        view.findViewById(R.id.rb_mode_sleep).setOnClickListener( v -> {
            switchMode(modeGroup, R.id.rb_mode_sleep);
        });
        // All three buttons are wired, so the fast branch of switchMode can be reached by a tap
        // here.
        view.findViewById(R.id.rb_mode_fast).setOnClickListener( v -> {
            switchMode(modeGroup, R.id.rb_mode_fast);
        });
    }

    /**
     * When not charging, the tap is refused with a toast and the selection is cleared. Otherwise
     * the tapped id picks the branch. Any id that is neither fast nor sleep is treated as
     * standard.
     */
    private void switchMode(RadioGroup group, int id) {
        if (!charging) {
            ToastUtils.show(getString(R.string.module_charge_no_charge_switch_mode_tips));
            modeGroup.clearCheck();
            return;
        }

        WifiManager wm = (WifiManager)getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
        if (id == R.id.rb_mode_fast) {
            //1-1. 检查是否有修改系统设置权限，没有则提示
            boolean canWrite = Settings.System.canWrite(getContext());
            // Without the write-settings permission it shows GoSettingTipsDialogFragment and
            // reverts the selection to standard.
            if (!canWrite) {
                GoSettingTipsDialogFragment.create()
                        .show(getChildFragmentManager(), GoSettingTipsDialogFragment.class.getCanonicalName());
                group.check(R.id.rb_mode_standard);
                return;
            }

            //2. 关闭wifi
            wm.setWifiEnabled(false);

            //3. 关闭蓝牙
            bta.disable();
            // Marked even though fast wrote no brightness, so a later standard tap still writes
            // automatic brightness mode.
            modeApplied = true;
        } else if (id == R.id.rb_mode_sleep) {
            // Sleep repeats the permission check on its own. If permission is missing, no setting
            // is written and standard is checked again.
            boolean canWrite = Settings.System.canWrite(getContext());
            if (!canWrite) {
                GoSettingTipsDialogFragment.create()
                        .show(getChildFragmentManager(), GoSettingTipsDialogFragment.class.getCanonicalName());

                group.check(R.id.rb_mode_standard);
                return;
            }
            //1. 关闭wifi
            wm.setWifiEnabled(false);

            //2. 关闭蓝牙
            bta.disable();

            //3. 修改系统自动调节亮度
            Settings.System.putInt(getContext().getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

            //4. 修改屏幕亮度为最低
            Settings.System.putInt(getContext().getContentResolver(),Settings.System.SCREEN_BRIGHTNESS, 1);
            // Set only after all four writes above, so a refused permission leaves the flag
            // unchanged.
            this.modeApplied = true;
        }else {
            // Only the brightness mode returns to automatic; Wi-Fi and Bluetooth stay off.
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

    /**
     * No-op while detached. Any previous receiver is unregistered before a new one is created, so
     * repeated resumes never stack receivers. The sticky battery broadcast reaches the new
     * receiver at once.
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
        batteryReceiver = new ChargeBatteryReceiver4(this);
        getContext().registerReceiver(batteryReceiver,intentFilter);
    }

    /**
     * Clearing the field after unregistering lets registerReceiver tell whether a receiver is
     * still attached.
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
     * Unchanged states return at once, so repeated broadcasts do not rewrite the text or the
     * selection. Starting keeps the chosen mode or checks standard when none (-1) is checked.
     * Stopping clears the selection, shows the uncharged text and re-shows the stored level.
     */
    final void setCharging(boolean charging) {
        if (this.charging == charging) {
            return;
        }
        this.charging = charging;
        if (charging) {
            int id = modeGroup.getCheckedRadioButtonId();
            modeGroup.check(id == -1? R.id.rb_mode_standard: id);
            statusText.setText(R.string.module_charge_charging);
        } else {
            modeGroup.clearCheck();
            statusText.setText(R.string.module_charge_uncharged);
            setBatteryLevel(batteryLevel);
        }
    }
}
