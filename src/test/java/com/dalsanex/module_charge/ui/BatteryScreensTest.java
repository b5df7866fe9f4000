/*
 * Robolectric tests of the four battery screens, driven through the Host helpers to show
 * fragments, send battery broadcasts, click and move time on. The tests check what each screen
 * shows against the battery level and plug state. They also check the score string saved under
 * "sp_battery_score", which holds three pipe-separated fields: score, a second value and a loss.
 * One test covers a result that is dropped when the screen is left early.
 */
package com.dalsanex.module_charge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.module_charge.R;
import com.ralrobex.lib_common.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalsanex.module_charge.ui.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryScreensTest {

    @Before
    public void setUp() {
        BatteryManager bm = (BatteryManager) RuntimeEnvironment.getApplication().getSystemService(Context.BATTERY_SERVICE);
        // Fixes the capacity at 57, which the first and fourth screens show as the battery level
        // whatever the broadcasts say.
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
    }

    /**
     * The saved score string, or an empty string when nothing has been saved.
     */
    private static String stored() {
        return (String) SpUtils.get(null, "sp_battery_score", "");
    }

    @Test
    public void batteryCheckRunsTheAnimationThenSavesAndReshowsTheReport() {
        ReviewBatteryFragment fragment = show(new ReviewBatteryFragment());
        assertEquals(View.VISIBLE, view(fragment, R.id.ll_no_evaluation).getVisibility());

        view(fragment, R.id.iv_evaluation_now).performClick();
        assertEquals(View.VISIBLE, view(fragment, R.id.ll_evaluation_animation).getVisibility());
        assertEquals(View.INVISIBLE, view(fragment, R.id.sv_report).getVisibility());
        // Moves time past the check animation, which ends with the report shown.
        later(4100);

        assertEquals(View.VISIBLE, view(fragment, R.id.sv_report).getVisibility());
        float score = Float.parseFloat(((TextView) view(fragment, R.id.tv_score)).getText().toString());
        // The computed score lies in [94, 98).
        assertTrue(score >= 94f && score < 98f);
        assertEquals("电池电量：57%", ((TextView) view(fragment, R.id.tv_battery_level)).getText().toString());
        // The saved string splits into three fields, and its first field equals the score on
        // screen.
        String[] saved = stored().split("\\|");
        assertEquals(3, saved.length);
        assertEquals(score, Float.parseFloat(saved[0]), 0f);

        // A fresh fragment reads the saved string and opens straight on the report with the same
        // score.
        ReviewBatteryFragment again = show(new ReviewBatteryFragment());
        assertEquals(View.VISIBLE, view(again, R.id.sv_report).getVisibility());
        assertEquals(String.valueOf(score), ((TextView) view(again, R.id.tv_score)).getText().toString());
    }

    @Test
    public void batteryScreensFollowTheBroadcastAndShowTheSavedScore() {
        // Presets the saved string, so the screens show it rather than computing a new one.
        SpUtils.put(null, "sp_battery_score", "95.5|8.1|12");

        ReviewBatteryFragment2 second = show(new ReviewBatteryFragment2());
        // 150 of 200 gives 75, shown on this screen without a percent sign.
        battery(150, 200, 0);
        assertEquals("75", ((TextView) view(second, R.id.tv_battery)).getText().toString());
        assertEquals("未充电", ((TextView) view(second, R.id.tv_charge_status)).getText().toString());
        battery(150, 200, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("充电中", ((TextView) view(second, R.id.tv_charge_status)).getText().toString());
        click(second, R.id.iv_score_info);
        // The score appears 3000 ms after the tap.
        later(3000);
        assertEquals("95.5", ((TextView) view(second, R.id.tv_score)).getText().toString());

        ReviewBatteryFragment3 third = show(new ReviewBatteryFragment3());
        battery(45, 100, 0);
        assertEquals("45%", ((TextView) view(third, R.id.tv_battery)).getText().toString());
        // From the preset string, the second field 8.1 shows as 81.0% and the third field 12 as
        // the loss.
        assertEquals("81.0%", ((TextView) view(third, R.id.tv_battery_life)).getText().toString());
        assertEquals("真实损耗12%", ((TextView) view(third, R.id.tv_battery_capacity)).getText().toString());
    }

    @Test
    public void leavingTheBatteryScreenBeforeItsResultIsShownDropsTheResult() {
        ReviewBatteryFragment2 fragment = show(new ReviewBatteryFragment2());
        click(fragment, R.id.iv_score_info);
        // Leaving before the 3000 ms result means nothing is saved, so the stored string stays
        // empty.
        leave(fragment);
        later(3000);
        assertEquals("", stored());
    }

    @Test
    public void batteryScreen4StartsEmptyAndFillsOnTap() {
        ReviewBatteryFragment4 fragment = show(new ReviewBatteryFragment4());
        // The report stays hidden and the empty image shows until the evaluate tap.
        assertEquals(View.GONE, view(fragment, R.id.ll_report).getVisibility());
        assertEquals(View.VISIBLE, view(fragment, R.id.iv_empty).getVisibility());
        battery(80, 100, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("充电中", ((TextView) view(fragment, R.id.tv_charge_status)).getText().toString());

        click(fragment, R.id.iv_click_evaluate);
        assertEquals(View.VISIBLE, view(fragment, R.id.ll_report).getVisibility());
        assertEquals(View.GONE, view(fragment, R.id.iv_empty).getVisibility());
        assertEquals("57%", ((TextView) view(fragment, R.id.tv_battery_level)).getText().toString());
        // The capacity shown is 100 minus the saved third field; a loss of 12 would show 88%.
        int loss = Integer.parseInt(stored().split("\\|")[2]);
        assertEquals((100 - loss) + "%", ((TextView) view(fragment, R.id.tv_battery_capacity)).getText().toString());
    }

    @Test
    public void receiversConvertTheLevelToACappedPercent() {
        ReviewBatteryFragment3 fragment = show(new ReviewBatteryFragment3());
        TextView level = view(fragment, R.id.tv_battery);
        battery(150, 200, 0);
        // 150 of 200 becomes 75, this time with a percent sign.
        assertEquals("75%", level.getText().toString());
        battery(45, 100, 0);
        assertEquals("45%", level.getText().toString());
        // No scale: the level over a scale of 1 is capped at 100.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50));
        // The broadcast is sent directly rather than through battery(), so idle() is called before
        // reading the text.
        idle();
        assertEquals("100%", level.getText().toString());
    }
}
