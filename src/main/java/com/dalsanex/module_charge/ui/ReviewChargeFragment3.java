/*
 * Shows the battery percentage, a charge-mode radio group and a stored score with an info icon. A
 * battery receiver is registered on each resume and removed on each pause, and every resume also
 * re-reads the score from shared preferences. Choosing sleep mode while charging turns off Wi-Fi
 * and Bluetooth and forces manual, lowest brightness. Choosing standard writes automatic
 * brightness once modeApplied is set. Tapping the info icon posts "to_review_charge3" on the
 * RxBus.
 */
package com.dalsanex.module_charge.ui;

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

@Route(path = "/charge/fragment_review_charge3")
public class ReviewChargeFragment3 extends BaseFragment {
    private TextView batteryText;
    private RadioGroup modeGroup;
    private TextView scoreText;
    private ImageView scoreInfoIcon;

    private boolean charging;
    private int batteryLevel;
    private BroadcastReceiver batteryReceiver;
    /**
     * True after fast or sleep has changed settings. It is never cleared here, so each later
     * standard choice rewrites automatic brightness.
     */
    private boolean modeApplied;

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_review_charge3;
    }

    @Override
    protected List initPresenter() {
        return null;
    }

    @Override
    public String getPath() {
        return "review_charge3";
    }

    /**
     * Appends a percent sign, so a level of 80 is shown as "80%".
     */
    final void setBatteryLevel(int level) {
        this.batteryLevel = level;
        batteryText.setText(level + "%");
    }

    @Override
    protected void initViews(View view) {
        batteryText = view.findViewById(R.id.tv_battery);
        this.modeGroup = view.findViewById(R.id.rg_charge_mode);
        this.scoreText = view.findViewById(R.id.tv_score);
        this.scoreInfoIcon = view.findViewById(R.id.iv_score_info);

        // Posts the event with a null payload; whatever subscribes to that tag decides what to
        // open.
        scoreInfoIcon.setOnClickListener( v -> RxBus.getDefault().post("to_review_charge3", null));

        // Only standard and sleep are wired to taps. Programmatic check() calls don't fire these
        // listeners.
        view.findViewById(R.id.rb_mode_standard).setOnClickListener( v -> {
            switchMode(modeGroup, R.id.rb_mode_standard);
        });
        view.findViewById(R.id.rb_mode_sleep).setOnClickListener( v -> {
            switchMode(modeGroup, R.id.rb_mode_sleep);
        });
    }

    /**
     * A tap while not charging gives a toast and clears the selection. Fast and sleep first check
     * write-settings permission. If it is missing, they show the settings dialog and fall back to
     * standard without writing anything.
     */
    private void switchMode(RadioGroup group, int id) {
        if (!charging) {
            ToastUtils.show(getString(R.string.module_charge_no_charge_switch_mode_tips));
            modeGroup.clearCheck();
            return;
        }

        WifiManager wm = (WifiManager)getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
        // This branch touches only Wi-Fi and Bluetooth, not brightness, yet it still marks
        // modeApplied.
        if (id == R.id.rb_mode_fast) {
            //1-1. 检查是否有修改系统设置权限，没有则提示
            boolean canWrite = Settings.System.canWrite(getContext());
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
            this.modeApplied = true;
        } else if (id == R.id.rb_mode_sleep) {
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
            // Marked only after both brightness writes, so later standard taps know to restore the
            // mode.
            this.modeApplied = true;
        }else {
            // Restores just the brightness mode; radios and the brightness value stay as sleep
            // left them.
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
        // Runs after the receiver is registered so that a score saved while the fragment was
        // paused shows on return.
        refreshScore();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        unregisterReceiver();
    }

    /**
     * Returns early while detached. Any earlier receiver is removed first so only one stays
     * registered. Because the battery broadcast is sticky, the current state is delivered right
     * after registering.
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
        batteryReceiver = new ChargeBatteryReceiver3(this);
        getContext().registerReceiver(batteryReceiver,intentFilter);
    }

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
     * Returns early when nothing changes. Starting to charge keeps the checked mode or selects
     * standard when none (-1) is checked. Stopping clears the selection and re-shows the last
     * known level.
     */
    final void setCharging(boolean charging) {
        if (this.charging == charging) {
            return;
        }
        this.charging = charging;
        if (charging) {
            int id = modeGroup.getCheckedRadioButtonId();
            modeGroup.check(id == -1? R.id.rb_mode_standard: id);
        } else {
            modeGroup.clearCheck();
            setBatteryLevel(batteryLevel);
        }
    }

    /**
     * Reads "sp_battery_score" as a string, defaulting to "". The split uses an escaped pipe
     * because split takes a regex. Only the part before the first '|' is parsed, so "87.5|x" shows
     * "87.5" and "90" shows "90.0" through String.valueOf(float). A parse failure is caught and
     * printed, leaving the old text, while the icon still switches to the detail image. An empty
     * value shows a full-width question mark with the to-evaluate icon.
     */
    private void refreshScore(){
        String scoreStr = (String) SpUtils.get(getContext(), "sp_battery_score", "");
        if(!TextUtils.isEmpty(scoreStr)){
            float score = 0f;
            try {
                String[] dataArray = scoreStr.split("\\|");
                score = Float.parseFloat(dataArray[0]);
                scoreText.setText(String.valueOf(score));
            } catch (Exception e) {
                e.printStackTrace();
            }
            scoreInfoIcon.setImageResource(R.mipmap.module_charge_ic_detail_info);
        }else {
            scoreText.setText("？");
            scoreInfoIcon.setImageResource(R.mipmap.module_charge_ic_to_evaluate);
        }
    }
}
