/*
 * Checks the tool screens by showing each one through Host, typing into its fields, clicking, and
 * then reading the views that result. The timer test swaps RxJava's computation scheduler for a
 * TestScheduler, so seconds pass only when the test advances that clock. tearDown resets
 * RxJavaPlugins so the swap does not reach later tests. The journal test derives its expected
 * cells from the current calendar, so it holds on whatever day it runs.
 */
package com.dalsanex.module_charge.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.adapter.JournalAdapter;
import com.dalsanex.module_charge.ui.dialog.LocationInquiryErrorDialogFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static com.dalsanex.module_charge.ui.Host.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static String text(android.support.v4.app.Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(android.support.v4.app.Fragment fragment, int id, String value) {
        ((EditText) view(fragment, id)).setText(value);
    }

    @Test
    public void rangeCalculatorComputesAndResets() {
        ReviewChargeEnduranceFragment fragment = show(new ReviewChargeEnduranceFragment());
        type(fragment, R.id.et_v, "48");
        type(fragment, R.id.et_ah, "20");
        click(fragment, R.id.tv_calculate);
        // With et_kwh still empty, the calculation is refused with a toast, and no result is
        // shown.
        assertEquals("请输入正确的数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(fragment, R.id.tv_result).getVisibility());

        type(fragment, R.id.et_kwh, "1.2");
        click(fragment, R.id.tv_calculate);
        // For 48, 20 and 1.2, the screen shows 80KM.
        assertEquals("真实续航为：80KM", text(fragment, R.id.tv_result));

        // Reset empties the fields, brings back the calculate button and hides the result.
        click(fragment, R.id.cv_reset);
        assertEquals("", text(fragment, R.id.et_v));
        assertEquals(View.VISIBLE, view(fragment, R.id.tv_calculate).getVisibility());
        assertEquals(View.GONE, view(fragment, R.id.tv_result).getVisibility());
    }

    @Test
    public void timerCountsStopsAndRestartsFromZero() {
        TestScheduler clock = new TestScheduler();
        // Any computation scheduler asked for after this line is the test clock, so the timer's
        // ticks come only on advanceTimeBy; it must be set before the timer starts.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ReviewChargeTimerFragment fragment = show(new ReviewChargeTimerFragment());

        click(fragment, R.id.cv_timer_button);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // Runs whatever the tick posted to the main looper, so the text is updated before it is
        // read.
        idle();
        assertEquals("00:00:01", text(fragment, R.id.tv_timer));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("00:00:02", text(fragment, R.id.tv_timer));
        assertEquals("计时中...", text(fragment, R.id.tv_timer_status));

        // A second click stops the count, and 5 more seconds leave the display at 00:00:02.
        click(fragment, R.id.cv_timer_button);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertEquals("00:00:02", text(fragment, R.id.tv_timer));

        // A third click resets the display to 00:00:00 and counts again from there.
        click(fragment, R.id.cv_timer_button);
        assertEquals("00:00:00", text(fragment, R.id.tv_timer));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("00:00:01", text(fragment, R.id.tv_timer));

        // Leaving the screen stops the count.
        TextView shown = view(fragment, R.id.tv_timer);
        // The view was kept above because the fragment has no view to look it up in after it is
        // removed.
        leave(fragment);
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertEquals("00:00:01", shown.getText().toString());
    }

    @Test
    public void journalShowsThisMonthFromMondayWithTodayMarked() {
        Calendar day = Calendar.getInstance();
        int today = day.get(Calendar.DAY_OF_MONTH);
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Today and the month's length are read before the day is moved to the first, whose
        // weekday then gives the number of blank cells.
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Monday first: a month starting on Sunday has six blank cells.
        int blanks = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;

        ReviewChargeJournalFragment fragment = show(new ReviewChargeJournalFragment());
        // Calendar.MONTH counts from 0, hence the +1.
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月充电记录", text(fragment, R.id.tv_date));
        JournalAdapter adapter = (JournalAdapter) ((RecyclerView) view(fragment, R.id.rv_journal)).getAdapter();
        // The grid holds the blank cells followed by one cell per day; a month that starts on a
        // Monday has (2+5)%7 = 0 blanks, and one that starts on a Saturday has (7+5)%7 = 5.
        assertEquals(blanks + days, adapter.getItemCount());
        RecyclerView list = view(fragment, R.id.rv_journal);
        // A zero spec is UNSPECIFIED. The 5000-pixel layout binds every cell, since
        // findViewHolderForAdapterPosition gives null for a cell without a bound holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View text = holder.itemView.findViewById(R.id.tv_text);
            View mark = holder.itemView.findViewById(R.id.iv_icon);
            // Cell i shows day i - blanks + 1, so with 2 blanks, cell 2 is day 1.
            int dayNum = i - blanks + 1;
            // Blank cells and today's cell hide their text; only today's cell shows the mark.
            assertEquals("cell " + i, i < blanks || dayNum == today ? View.INVISIBLE : View.VISIBLE, text.getVisibility());
            assertEquals("cell " + i, dayNum == today ? View.VISIBLE : View.INVISIBLE, mark.getVisibility());
        }

        ReviewChargeJournalFragment2 cards = show(new ReviewChargeJournalFragment2());
        assertEquals(blanks + days, ((RecyclerView) view(cards, R.id.rv_journal)).getAdapter().getItemCount());
    }

    @Test
    public void tipsPagesShowTheirText() {
        // Pages and expected strings are paired by index.
        android.support.v4.app.Fragment[] pages = {new ReviewChargeTipsFragment(), new ReviewChargeTipsFragment2(), new ReviewChargeTipsFragment3()};
        int[] contents = {R.string.module_charge_tips_content, R.string.module_charge_tips2_content, R.string.module_charge_tips3_content};
        for (int i = 0; i < pages.length; i++) {
            show(pages[i]);
            String expected = pages[i].getString(contents[i]);
            // The whole view tree is searched for a text view whose text equals the string
            // exactly.
            assertTrue(contains(pages[i].getView(), expected));
        }
    }

    private static boolean contains(View view, String text) {
        // A TextView is compared and not searched further; a ViewGroup matches if any of its
        // descendants does.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void plateLookupShowsTheRegionOrTheErrorDialog() {
        ReviewLocationInquiryFragment fragment = show(new ReviewLocationInquiryFragment());
        type(fragment, R.id.et_input, "京A");
        click(fragment, R.id.cv_confirm);
        assertEquals("车牌归属：北京市", text(fragment, R.id.tv_result));
        assertEquals(View.VISIBLE, view(fragment, R.id.ll_result).getVisibility());
        assertEquals(View.GONE, view(fragment, R.id.cv_confirm).getVisibility());

        click(fragment, R.id.cv_reset);
        assertEquals("", text(fragment, R.id.et_input));
        assertEquals(View.VISIBLE, view(fragment, R.id.cv_confirm).getVisibility());

        // Each input must open the error dialog, including the valid code with a space in front of
        // it, so the input is not trimmed before the lookup.
        for (String miss : new String[]{"", "京I", " 京A"}) {
            type(fragment, R.id.et_input, miss);
            click(fragment, R.id.cv_confirm);
            // The dialog is added to the child fragment manager under its class's simple name.
            LocationInquiryErrorDialogFragment dialog = (LocationInquiryErrorDialogFragment) fragment.getChildFragmentManager()
                    .findFragmentByTag(LocationInquiryErrorDialogFragment.class.getSimpleName());
            assertNotNull("no dialog for '" + miss + "'", dialog);
            dialog.dismissAllowingStateLoss();
            // Running the looper completes the removal, so the next input's check cannot find this
            // same dialog again.
            idle();
        }
    }

    @Test
    public void plateMapCoversEveryProvince() {
        PlateRegionMap map = new PlateRegionMap();
        assertEquals("深圳市", map.get("粤B"));
        assertEquals("杭州市", map.get("浙A"));
        assertEquals("乌鲁木齐市", map.get("新A"));
        String provinces = "京津沪渝冀晋蒙辽吉黑苏浙皖闽赣鲁豫鄂湘粤桂琼川贵云藏陕甘青宁新";
        for (char province : provinces.toCharArray()) {
            // Each of the listed province characters, followed by A, must map to some place.
            assertNotNull(province + "A", map.get(province + "A"));
        }
        // A code the map lacks gives null.
        assertNull(map.get("京O"));
    }
}
