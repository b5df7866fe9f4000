/*
 * Robolectric tests of the charging screens. They cover the plug state and level taken from
 * battery broadcasts, and the bars shown at each level band. They also cover the charge-mode radio
 * group and the system changes made by the sleep and fast modes: Wi-Fi and Bluetooth off, and
 * screen brightness. A mode change depends on the WRITE_SETTINGS app op. Without it, the screen
 * shows GoSettingTipsDialogFragment and keeps standard mode; with it, the mode is applied.
 */
package com.dalsanex.module_charge.ui;

import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.dialog.GoSettingTipsDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dalsanex.module_charge.ui.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeScreensTest {
    private Context app;
    private WifiManager wifi;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi and Bluetooth start on, so a later false proves a mode switched them off.
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    private void allowWriteSettings(boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the op for this app's uid and package, with MODE_ERRORED standing for a denial.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getOpPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static int checked(Fragment fragment) {
        return ((RadioGroup) view(fragment, R.id.rg_charge_mode)).getCheckedRadioButtonId();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    private boolean settingsDialogShown(Fragment fragment) {
        // The dialog is found in the child fragment manager under its canonical class name as tag.
        return fragment.getChildFragmentManager().findFragmentByTag(GoSettingTipsDialogFragment.class.getCanonicalName()) != null;
    }

    private int system(String name) throws Settings.SettingNotFoundException {
        return Settings.System.getInt(app.getContentResolver(), name);
    }

    @Test
    public void chargingScreenFollowsTheBroadcastAndAppliesModes() throws Exception {
        ReviewChargeFragment fragment = show(new ReviewChargeFragment());
        battery(80, 100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("充电中", text(fragment, R.id.tv_charge_status));
        assertEquals("80%", text(fragment, R.id.tv_battery));
        assertEquals(R.id.rb_mode_standard, checked(fragment));
        // At 80% and charging, the second bar is visible after 1100 ms.
        later(1100);
        assertEquals(View.VISIBLE, view(fragment, R.id.iv_quantity2).getVisibility());

        allowWriteSettings(true);
        // Sleep mode turns off Wi-Fi and Bluetooth, sets manual brightness at 1 and shows the
        // sleep tips.
        click(fragment, R.id.rb_mode_sleep);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(1, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(app.getString(R.string.module_charge_mode_sleep_tips), text(fragment, R.id.tv_charge_status_tips));

        click(fragment, R.id.rb_mode_standard);
        // Standard mode restores automatic brightness; the permission is granted, so no dialog
        // appears.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertFalse(settingsDialogShown(fragment));
    }

    @Test
    public void modeTapWhileUnpluggedOnlyToasts() {
        ReviewChargeFragment fragment = show(new ReviewChargeFragment());
        battery(50, 100, 0);
        click(fragment, R.id.rb_mode_fast);
        assertEquals(app.getString(R.string.module_charge_no_charge_switch_mode_tips), ShadowToast.getTextOfLatestToast());
        // While unplugged, a mode tap only toasts, leaves no button checked (-1) and does not
        // touch Wi-Fi.
        assertEquals(-1, checked(fragment));
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void fastModeWithoutThePermissionShowsTheDialogAndKeepsStandard() {
        allowWriteSettings(false);
        ReviewChargeFragment4 fragment = show(new ReviewChargeFragment4());
        battery(50, 100, BatteryManager.BATTERY_PLUGGED_USB);
        // This screen shows the level without a percent sign.
        assertEquals("50", text(fragment, R.id.tv_battery));
        click(fragment, R.id.rb_mode_fast);
        assertTrue(settingsDialogShown(fragment));
        // When denied, the check falls back to standard and Wi-Fi stays on; once the op is
        // allowed, the same tap applies fast mode.
        assertEquals(R.id.rb_mode_standard, checked(fragment));
        assertTrue(wifi.isWifiEnabled());

        allowWriteSettings(true);
        click(fragment, R.id.rb_mode_fast);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void levelBandsPickTheBarsWhileUnplugged() {
        ReviewChargeFragment fragment = show(new ReviewChargeFragment());
        ImageView second = view(fragment, R.id.iv_quantity2);
        ImageView third = view(fragment, R.id.iv_quantity3);
        // The bands cover both edges: 33 shows neither extra bar, 34 to 67 only the second, and 68
        // both.
        int[][] bands = {{33, View.INVISIBLE, View.INVISIBLE}, {34, View.VISIBLE, View.INVISIBLE},
                {67, View.VISIBLE, View.INVISIBLE}, {68, View.VISIBLE, View.VISIBLE}};
        for (int[] band : bands) {
            battery(band[0], 100, 0);
            assertEquals("level " + band[0], band[1], second.getVisibility());
            assertEquals("level " + band[0], band[2], third.getVisibility());
        }
    }

    @Test
    public void otherChargingScreensFollowTheBroadcast() {
        ReviewChargeFragment2 second = show(new ReviewChargeFragment2());
        battery(30, 100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("充电中", text(second, R.id.tv_charge_status));
        assertEquals("30", text(second, R.id.tv_battery));
        battery(30, 100, 0);
        assertEquals("未充电", text(second, R.id.tv_charge_status));
        // Unplugging clears the mode selection on this screen.
        assertEquals(-1, checked(second));

        ReviewChargeFragment3 third = show(new ReviewChargeFragment3());
        battery(90, 100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("90%", text(third, R.id.tv_battery));
        assertEquals(R.id.rb_mode_standard, checked(third));
        // The third screen shows "？" in its score field.
        assertEquals("？", text(third, R.id.tv_score));
    }
}
