/*
 * Robolectric tests of the popups that MainActivity raises after it starts: the newcomer red
 * envelope, the daily sign-in dialog, the withdraw guide page, the wifi boost, the function guide
 * dialogs, a custom protocol and a commonLoad retry. Each test builds its own AppRun in setUp and
 * stops it in tearDown. A test may edit the server's JSON state before starting, then drive the
 * activities and wait with idle and until. It checks the server state, the SpUtils settings and
 * the intents that MainActivity opened.
 */
package com.ralrobex.module_main.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrobex.lib_common.rxbus.RxBus;
import com.ralrobex.lib_common.util.DateUtils;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.module_main.R;
import com.ralrobex.module_main.ui.widget.FunctionGuideDialog;
import com.ralrobex.module_main.ui.widget.NewcomerRedEnvelopeDialogActivity2;
import com.ralrobex.module_main.ui.widget.SignedDialog4Activity;
import com.ralrobex.wanplus_api.bean.CustomProtocolBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.providers.AdSdkStandIn;

import static com.ralrobex.module_main.ui.AppRun.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartupPopupsTest {
    /**
     * Matched against the class name in each opened intent's component.
     */
    private static final String GUIDE = "com.ralrobex.module_main.ui.RedEnvelopeGuideActivity";
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Gives the live object that the server answers for a call, not a copy, so a test can edit an
     * answer before start and read back what a call changed.
     */
    private JsonObject state(String call) {
        return app.server.state().getAsJsonObject(call);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks the dialog up by its canonical class name as the tag; gives null while no guide is
     * shown.
     */
    private static FunctionGuideDialog guide(MainActivity main) {
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(FunctionGuideDialog.class.getCanonicalName());
        return (FunctionGuideDialog) dialog;
    }

    @Test
    public void envelopeThenSignInThenWithdrawGuideThenWifiBoost() {
        MainActivity main = app.notFirst().start();
        ActivityController<NewcomerRedEnvelopeDialogActivity2> envelope = app.next(main, NewcomerRedEnvelopeDialogActivity2.class);
        idle(500);
        // While the envelope is open, the sign-in dialog must not have been opened yet.
        assertFalse(app.wasOpened(SignedDialog4Activity.class));

        envelope.get().findViewById(R.id.tv_confirm).performClick();
        // The claim goes to noviceRedBagGet, which sets canGet to "0" on the server; a second
        // claim would answer 400 there.
        until(() -> text(envelope.get(), R.id.tv_money).equals("已领取0.30元"));
        assertEquals("0", state("commonLoad").getAsJsonObject("noviceRedBag").get("canGet").getAsString());
        // The same confirm button, clicked after the claim, closes the envelope.
        envelope.get().findViewById(R.id.tv_confirm).performClick();
        assertTrue(envelope.get().isFinishing());

        ActivityController<SignedDialog4Activity> sign = app.next(main, SignedDialog4Activity.class);
        // The server starts with 3 sign-ins left; one award takes it to 2, as checked below.
        assertEquals("今日还可签到3次", text(sign.get(), R.id.tv_text));
        sign.get().findViewById(R.id.tv_confirm).performClick();
        until(() -> text(sign.get(), R.id.tv_text).equals("签到成功，获得100金币"));
        sign.get().findViewById(R.id.iv_close).performClick();

        // The withdraw guide, once; then the day's wifi boost after the refreshed sign data.
        until(() -> opened(main, intent -> GUIDE.equals(intent.getComponent().getClassName())) != null);
        // The wifi boost stores today's date in sp_auto_wifi_enhance_date.
        until(() -> DateUtils.today().equals(SpUtils.get(null, "sp_auto_wifi_enhance_date", "")));
        assertEquals(2, state("dailySign").get("remainSignNum").getAsInt());
        assertFalse(app.wasOpened(SignedDialog4Activity.class));
    }

    @Test
    public void aDelayedSignInWaitsForTheHomeScreenToBeInFront() {
        // With the envelope already claimed, the sign-in is the first popup, and its remainTime is
        // set to 5.
        state("commonLoad").getAsJsonObject("noviceRedBag").addProperty("canGet", "0");
        state("dailySign").addProperty("remainTime", 5);
        MainActivity main = app.notFirst().start();
        idle(1000);
        // The home screen goes to the background, and another activity comes up while the delay
        // runs out.
        app.main.pause();
        Robolectric.buildActivity(Activity.class).setup();
        idle(5000);
        // No sign-in intent may appear while MainActivity is paused; it comes only after resume.
        assertNull(opened(main, intent -> intent.getComponent() != null
                && SignedDialog4Activity.class.getName().equals(intent.getComponent().getClassName())));
        app.main.resume();
        app.next(main, SignedDialog4Activity.class);
    }

    @Test
    public void theFirstRunHasNoEnvelopeAndNoSignIn() {
        MainActivity main = app.start();
        until(() -> main.commonLoadData != null);
        idle(1000);
        // On the first run, any opened intent other than the guide page fails the test.
        assertNull(opened(main, intent -> intent.getComponent() != null
                && !GUIDE.equals(intent.getComponent().getClassName())));
    }

    @Test
    public void commonDataSavesTheErrorCodesAndQueuesTheGuides() {
        // The setting is "date|index"; an empty date and -1 mean that no guide has been shown.
        SpUtils.put(null, "sp_main_function_guide_date_and_size", "|-1");
        MainActivity main = app.start();
        until(() -> main.commonLoadData != null);
        // The error codes from commonLoad are each stored followed by "|".
        assertEquals("40020|50001|", SpUtils.get(null, "sp_ad_error_code_no_preload", ""));

        RxBus.getDefault().post("main_show_function_guide", "test");
        idle(10);
        FunctionGuideDialog first = guide(main);
        assertEquals("充电模式", ((TextView) first.getView().findViewById(R.id.tv_title)).getText().toString());
        // One at a time: the next waits while this one is open.
        RxBus.getDefault().post("main_show_function_guide", "test");
        idle(10);
        // A second post while a guide is open leaves the same dialog instance in place.
        assertSame(first, guide(main));
        first.getView().findViewById(R.id.iv_close).performClick();
        idle(10);
        RxBus.getDefault().post("main_show_function_guide", "test");
        idle(10);
        assertEquals("电池检测", ((TextView) guide(main).getView().findViewById(R.id.tv_title)).getText().toString());
        // After two guides, the setting holds today's date and index 1, for 充电模式 and then 电池检测.
        assertEquals(DateUtils.today() + "|1", SpUtils.get(null, "sp_main_function_guide_date_and_size", ""));
    }

    @Test
    public void aSameDayRestartShowsOnlyTheGuidesNotYetShown() {
        // Today's date with index 1 means that the first two guides are done, so the next post
        // shows the third guide, 充电站.
        SpUtils.put(null, "sp_main_function_guide_date_and_size", DateUtils.today() + "|1");
        MainActivity main = app.start();
        until(() -> main.commonLoadData != null);
        RxBus.getDefault().post("main_show_function_guide", "test");
        idle(10);
        assertEquals("充电站", ((TextView) guide(main).getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void customProtocolFinishesTheTaskAndStayLeaveClosesThePage() {
        MainActivity main = app.start();
        CustomProtocolBean protocol = new CustomProtocolBean();
        protocol.task = "read_tips";
        // The sceneId in the rurl query must reach the opened page as its own extra, beside the
        // full rurl.
        protocol.rurl = "/main/activity_only_full?sceneId=full_77";
        RxBus.getDefault().post("custom_protocol", protocol);
        idle(10);
        assertEquals("1", SpUtils.get(null, "sp_task_finished_read_tips", ""));
        Intent page = opened(main, intent -> intent.getComponent() != null
                && intent.getComponent().getClassName().endsWith("OnlyFullActivity"));
        assertEquals("/main/activity_only_full?sceneId=full_77", page.getStringExtra("rurl"));
        assertEquals("full_77", page.getStringExtra("sceneId"));

        RxBus.getDefault().post("main_to_stay_dialog_click_leave", null);
        idle(10);
        assertTrue(main.isFinishing());
        // Building the page with that intent makes it ask for the ad of its scene, which
        // AdSdkStandIn records as "load:full_77".
        Robolectric.buildActivity(OnlyFullActivity.class, page).setup();
        assertTrue(AdSdkStandIn.requests.contains("load:full_77"));
    }

    @Test
    public void aFailedCommonLoadIsRetriedOnTheNextReturn() {
        // The server matches each entry with "/" put in front, so this makes /main/commonLoad
        // answer 500.
        app.server.state().getAsJsonArray("failing").add("main/commonLoad");
        MainActivity main = app.start();
        idle(1000);
        assertNull(main.commonLoadData);
        // Takes out the entry that was just added, taken here as the first one in the list.
        app.server.state().getAsJsonArray("failing").remove(0);
        // Leaving the home screen and coming back must request commonLoad again.
        app.main.pause().resume();
        until(() -> main.commonLoadData != null);
    }
}
