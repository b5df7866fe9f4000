package com.dalsanex.module_charge.ui;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts a screen in a plain support FragmentActivity, as the user would see it.
 */
public final class Host {
    private Host() {
    }

    /**
     * setup() takes the activity through create, start and resume, and commitNow attaches the
     * fragment at once, so its view exists when this returns; idle then runs whatever the fragment
     * posted.
     */
    static <T extends Fragment> T show(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /**
     * Takes the screen away, as leaving it does.
     */
    static void leave(Fragment fragment) {
        // Removal is synchronous too, so the fragment's stop and destroy callbacks have run before
        // the looper is idled.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        idle();
    }

    /**
     * The screen shows level against scale, so 150 of 200 reads as 75%. A plugged value of 0 means
     * the device runs on battery.
     */
    static void battery(int level, int scale, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    static <V extends View> V view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /**
     * Runs the main looper until the condition holds, as answers of the API server arrive.
     */
    public static void until(BooleanSupplier condition) {
        // The limit is ten seconds of wall clock. Answers come from a real server on other
        // threads, so the looper is idled and the thread sleeps briefly between checks instead of
        // idling once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lays the list out and taps the row that shows the text.
     */
    static void tapRow(RecyclerView list, int textId, String text) {
        // A height of 20000 is tall enough that every row of these lists is laid out at once. A
        // tapId of 0 taps the row itself.
        tapRow(list, textId, text, 20000, 0);
    }

    /**
     * Lays the list out at the given height and taps the given view of the row that shows the
     * text, or the row itself.
     */
    static void tapRow(RecyclerView list, int textId, String text, int height, int tapId) {
        // Only rows laid out as children can be found, so the height decides which rows are
        // reachable.
        layOut(list, height);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(textId);
            if (label != null && text.equals(label.getText().toString())) {
                (tapId == 0 ? row : row.findViewById(tapId)).performClick();
                idle();
                return;
            }
        }
        // Also reached when the row exists in the adapter but lies below the laid-out height.
        throw new AssertionError("no row " + text);
    }

    /**
     * Lays the list out as a screen of the given height shows it, as a scroll does.
     */
    static void layOut(RecyclerView list, int height) {
        // The width is fixed at 1080 and both specs are exact, so the list always takes this size
        // whatever its content.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the paused main looper clock forward, running delayed work that falls due within the
     * given time.
     */
    static void later(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
