package com.ralrobex.module_main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.wanplus_api.ApiHolder;
import com.ralrobex.wanplus_api.net.ApiHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.apiserver.ApiServer;
import stubs.providers.AdSdkStandIn;
import stubs.providers.ReportStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher against the stub API server, as a user starts it.
 */
final class AppRun {
    final ApiServer server;
    ActivityController<MainActivity> main;

    AppRun() throws Exception {
        server = ApiServer.start(0);
        // The app reads its base address from storage, so it must point at this server before any
        // page starts.
        SpUtils.put(null, ApiHelper.BASE_URL_KEY, server.url());
        // These ApiHolder flags are static and outlive a test, so they are cleared to make each
        // run start cold.
        ApiHolder.initialized = false;
        ApiHolder.configLoaded = false;
        ApiHolder.dataReady = false;
        // The recorded ad and report calls are static too, and are cleared so each test's asserts
        // see only its own run.
        AdSdkStandIn.requests.clear();
        ReportStandIn.events.clear();
    }

    /**
     * A run after the app's first one.
     */
    AppRun notFirst() {
        SpUtils.put(null, "sp_launched_before", "1");
        return this;
    }

    /**
     * From the launcher to the home screen with its tabs.
     */
    MainActivity start() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash finishes once it hands over, and its last started intent carries whatever
        // MainActivity is given.
        until(() -> splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The pager and its adapter may be set later than setup(), so the wait covers both.
        until(() -> main.get().viewPager != null && main.get().viewPager.getAdapter() != null);
        return main.get();
    }

    void stop() {
        server.stop();
        // This is skipped when the test has already torn the page down itself.
        if (main != null && !main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
    }

    /**
     * These intents were read from the shadow but not yet shown. getNextStartedActivity() hands
     * each intent out once, so one not kept here is gone.
     */
    private final List<Intent> openedPages = new ArrayList<>();

    /**
     * Waits until the page of the given type is opened, and shows it.
     */
    <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        until(() -> {
            // Every started intent is drained on each pass, not only the wanted type, so pages of
            // other types stay visible to later next() or wasOpened() calls.
            for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
                openedPages.add(intent);
            }
            return wasOpened(type);
        });
        for (Intent intent : openedPages) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                // The method returns right after the removal, so the for-each iterator never
                // advances over the changed list.
                openedPages.remove(intent);
                return Robolectric.buildActivity(type, intent).setup();
            }
        }
        throw new AssertionError();
    }

    /**
     * Whether a page of the type was opened and not yet shown by next().
     */
    boolean wasOpened(Class<?> type) {
        for (Intent intent : openedPages) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first page opened since the last look that matches, or null.
     */
    static Intent opened(Activity from, Predicate<Intent> wanted) {
        // Unlike next(), this drops the intents it reads that don't match.
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            if (wanted.test(intent)) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Runs the main looper, its clock and the server's answers until the condition holds.
     */
    static void until(BooleanSupplier condition) {
        // The limit is 10 s of real time. The looper's clock moves 20 ms per pass on its own, so
        // the looper time reached is not tied to the real wait.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The short real sleep gives the server's threads time to answer between passes.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
