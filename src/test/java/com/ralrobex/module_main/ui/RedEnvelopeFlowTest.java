/*
 * Drives the red envelope guide and withdraw pages through their stages against the local API
 * server, checking texts, colors, countdowns, ad loads and which page opens next. Each test gets a
 * fresh AppRun. RxJava's computation scheduler is swapped for a TestScheduler, so countdowns move
 * only when the test advances it; tick pairs each second on that clock with a short main looper
 * idle so the UI updates run. Pages started from the registered home activity are picked up
 * through AppRun.next, and the server is steered by editing its JSON state, for example adding a
 * call name to failing or setting the flow stage.
 */
package com.ralrobex.module_main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.design.card.MaterialCardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrobex.lib_base.base.AppActivityManager;
import com.ralrobex.lib_common.manager.RouteStatusHelper;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.module_main.R;
import com.ralrobex.module_main.ui.widget.RewardLoadingDialog;
import com.ralrobex.wanplus_api.ApiHolder;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.providers.AdSdkStandIn;

import static com.ralrobex.module_main.ui.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeFlowTest {
    private AppRun app;
    /**
     * Time on this scheduler stands still until advanceTimeBy or triggerActions is called on it.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The activity the flow's pages are started from, and the one whose started intents
     * AppRun.next reads.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        ApiHolder.guideFinished = false;
        ApiHolder.flowStageBean = null;
        // Set before any page is built, so each timer created during the test runs on clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The page in front, as the home screen leaves it for the flow's pages.
        home = Robolectric.buildActivity(Activity.class).setup().get();
        AppActivityManager.getInstance().register(home);
    }

    @After
    public void tearDown() {
        // Restores the stock schedulers and drops any error handler a test installed, so the next
        // test starts clean of this one's hooks.
        RxJavaPlugins.reset();
        app.stop();
    }

    /**
     * Returns the live JSON object the server keeps for one call, so properties added here shape
     * its later answers.
     */
    private JsonObject state(String call) {
        return app.server.state().getAsJsonObject(call);
    }

    /**
     * Waits for a start of the given type from home, builds that page with its intent, and
     * registers it with AppActivityManager as the app does for a real page.
     */
    private <T extends Activity> ActivityController<T> shown(Class<T> type) {
        ActivityController<T> page = app.next(home, type);
        AppActivityManager.getInstance().register(page.get());
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances one second at a time with a 10 ms idle after each, so every per-second update runs
     * before the next second; 0 does nothing.
     */
    private void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle(10);
        }
    }

    @Test
    public void stageZeroGuideVideosAndResultIntoTheWithdrawPage() {
        RouteStatusHelper.showGuide("main");
        ActivityController<RedEnvelopeGuideActivity> guide = shown(RedEnvelopeGuideActivity.class);
        until(() -> guide.get().findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        tick(0);
        // triggerActions runs timer work already due at time zero without moving the clock, which
        // gives the first countdown value.
        clock.triggerActions();
        idle(10);
        assertEquals("5s后关闭", text(guide.get(), R.id.tv_countdown));

        // One tap requests both guide videos and closes the guide before the result page opens.
        guide.get().findViewById(R.id.iv_red_envelope2).performClick();
        assertTrue(AdSdkStandIn.requests.contains("load:guide_video1"));
        assertTrue(AdSdkStandIn.requests.contains("load:guide_video2"));
        assertTrue(guide.get().isFinishing());

        ActivityController<RedEnvelopeGuideResultActivity> result = shown(RedEnvelopeGuideResultActivity.class);
        assertEquals("恭喜你获得0.30元", text(result.get(), R.id.tv_title));
        assertEquals(0xff12be5e, ((TextView) result.get().findViewById(R.id.tv_reward)).getCurrentTextColor());
        until(() -> result.get().findViewById(R.id.ll_reward).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, result.get().findViewById(R.id.iv_fireworks).getVisibility());
        // Result counts down from 3: two one-second ticks bring it to 1, and the third ends it,
        // finishing the page and starting the withdraw page.
        clock.triggerActions();
        idle(10);
        assertEquals("3s后关闭", text(result.get(), R.id.tv_countdown));
        tick(2);
        assertEquals("1s后关闭", text(result.get(), R.id.tv_countdown));
        tick(1);
        assertTrue(result.get().isFinishing());
        shown(NewWithdrawActivity.class);
    }

    @Test
    public void leavingTheGuideDuringItsCountdownCountsAgainOnReturn() {
        // Catches errors RxJava would otherwise send to its default handler, so a late emission to
        // a stopped page fails the test.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        ActivityController<RedEnvelopeGuideActivity> guide = Robolectric.buildActivity(RedEnvelopeGuideActivity.class).setup();
        until(() -> guide.get().findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        // Backgrounds the guide during its countdown; six seconds pass with no error and no video
        // load, so the countdown does not fire while stopped.
        guide.pause().saveInstanceState(new Bundle()).stop();
        tick(6);
        assertEquals(Collections.emptyList(), errors);
        assertFalse(AdSdkStandIn.requests.contains("load:guide_video1"));

        // After the return another six seconds do load the first video, so the countdown runs
        // again once the page is back in front.
        guide.start().resume();
        tick(6);
        assertTrue(AdSdkStandIn.requests.contains("load:guide_video1"));
    }

    @Test
    public void anAdErrorLetsTheEnvelopesBeTappedAgain() {
        ActivityController<RedEnvelopeGuideActivity> guide = Robolectric.buildActivity(RedEnvelopeGuideActivity.class).setup();
        until(() -> guide.get().findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        // Shown by hand so the error path has a dialog to remove.
        RewardLoadingDialog loading = RewardLoadingDialog.newInstance();
        loading.show(guide.get().getSupportFragmentManager(), "loading");
        idle(10);
        // Calls the listener's error path directly rather than through an ad; it must remove the
        // dialog and show the error tips.
        new RedEnvelopeRewardDialogListener(guide.get(), loading).onError();
        idle(10);
        assertFalse(loading.isAdded());
        assertEquals(View.VISIBLE, guide.get().findViewById(R.id.tv_error_tips).getVisibility());
        // A tap still reaches the ad request, so the envelopes accept taps again after the error.
        guide.get().findViewById(R.id.iv_red_envelope1).performClick();
        assertTrue(AdSdkStandIn.requests.contains("load:guide_video1"));
    }

    @Test
    public void aFlowStageErrorOffersRetryAndAnUnknownStageFinishesTheGuide() {
        // A call name in the server's failing list gets an error answer; a failing flow-stage call
        // makes the guide offer a retry dialog.
        app.server.state().getAsJsonArray("failing").add("withdraw/flowStage");
        ActivityController<RedEnvelopeGuideActivity> guide = Robolectric.buildActivity(RedEnvelopeGuideActivity.class).setup();
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("点击重试", ((TextView) retry.findViewById(com.ralrobex.lib_common.R.id.tv_dialog_confirm)).getText().toString());

        // Removing index 0 clears the only failing entry, so the retry gets stage 5, which the
        // guide answers by finishing and setting guideFinished.
        app.server.state().getAsJsonArray("failing").remove(0);
        state("flowStage").addProperty("stage", 5);
        retry.findViewById(com.ralrobex.lib_common.R.id.tv_dialog_confirm).performClick();
        until(() -> guide.get().isFinishing());
        assertTrue(ApiHolder.guideFinished);
    }

    /**
     * Registers the package with the shadow package manager so the install check passes, and
     * stores a pipe-separated user entry under the share library's key whose second field is the
     * nickname later seen on the server.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        SpUtils.put(null, UMShareAPI.USER_KEY, "u1|小王|http://127.0.0.1/a.png|o1|t1");
    }

    @Test
    public void withdrawBindsWeChatThenWithdrawsAndMovesToTheNextStage() {
        // Closing the guide result is the entry that starts the withdraw page.
        RouteStatusHelper.onRedEnvelopeGuideResultClosed("red_envelope_guide_result");
        ActivityController<NewWithdrawActivity> withdraw = shown(NewWithdrawActivity.class);
        RecyclerView amounts = withdraw.get().findViewById(R.id.rv_amounts);
        until(() -> amounts.getAdapter().getItemCount() == 6);
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        amounts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        amounts.layout(0, 0, 1080, 2000);
        // The first amount starts selected, marked by its stroke color; the second has the plain
        // stroke.
        assertEquals(0xffff411f, ((MaterialCardView) amounts.getChildAt(0).findViewById(R.id.cv_content)).getStrokeColor());
        assertEquals(0xffededed, ((MaterialCardView) amounts.getChildAt(1).findViewById(R.id.cv_content)).getStrokeColor());

        // Without the package, the tap only shows a message and stays on the page.
        withdraw.get().findViewById(R.id.tv_withdraw).performClick();
        assertEquals("请安装微信APP后重试", text(withdraw.get(), R.id.tv_message));

        installWeChat();
        // Now the tap binds and then withdraws; the page finishes and the server's user state
        // records the bind.
        withdraw.get().findViewById(R.id.tv_withdraw).performClick();
        until(() -> withdraw.get().isFinishing());
        assertEquals("1", state("user").get("wxBound").getAsString());
        assertEquals("小王", state("user").get("nickname").getAsString());
        // The user's info is fetched again after binding.
        until(() -> ((String) SpUtils.get(null, "sp_user_info", "")).contains("小王"));

        // The result page shows a popup once its content is visible, and its withdraw has moved
        // the server's flow stage to 1.
        ActivityController<NewWithdrawResultActivity> result = shown(NewWithdrawResultActivity.class);
        until(() -> result.get().findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        idle(10);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(1, state("flowStage").get("stage").getAsInt());
        result.get().findViewById(R.id.tv_confirm).performClick();
        assertTrue(result.get().isFinishing());
        // Confirming leads back to the guide for the next stage.
        shown(RedEnvelopeGuideActivity.class);
    }

    @Test
    public void leavingTheWithdrawPageBeforeTheBindAnswersStillBinds() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        RouteStatusHelper.onRedEnvelopeGuideResultClosed("red_envelope_guide_result");
        ActivityController<NewWithdrawActivity> withdraw = shown(NewWithdrawActivity.class);
        until(() -> ((RecyclerView) withdraw.get().findViewById(R.id.rv_amounts)).getAdapter().getItemCount() == 6);
        installWeChat();
        withdraw.get().findViewById(R.id.tv_withdraw).performClick();
        // The page is destroyed before the bind answer arrives; the bind and the user refresh must
        // still complete with no error reaching RxJava.
        withdraw.pause().stop().destroy();
        until(() -> ((String) SpUtils.get(null, "sp_user_info", "")).contains("小王"));
        idle(100);
        assertEquals("1", state("user").get("wxBound").getAsString());
        assertEquals(Collections.emptyList(), errors);
    }

    @Test
    public void aFailedWithdrawOffersRetry() {
        // With the withdraw call failing, the page shows a dialog and keeps its content invisible.
        app.server.state().getAsJsonArray("failing").add("withdraw/newFlowWithdraw");
        ActivityController<NewWithdrawResultActivity> result = Robolectric.buildActivity(NewWithdrawResultActivity.class).setup();
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.INVISIBLE, result.get().findViewById(R.id.cl_content).getVisibility());
    }

    @Test
    public void theStageTwoResultAsksTheStatusAndFinishesTheGuide() {
        // At stage 2 the third envelope gives 1.00, and the result page asks for the status, which
        // sets guideFinished.
        state("flowStage").addProperty("stage", 2);
        RouteStatusHelper.showGuide("main");
        ActivityController<RedEnvelopeGuideActivity> guide = shown(RedEnvelopeGuideActivity.class);
        until(() -> guide.get().findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        guide.get().findViewById(R.id.iv_red_envelope3).performClick();
        ActivityController<RedEnvelopeGuideResultActivity> result = shown(RedEnvelopeGuideResultActivity.class);
        assertEquals("恭喜你获得1.00元", text(result.get(), R.id.tv_title));
        until(() -> ApiHolder.guideFinished);
        until(() -> result.get().findViewById(R.id.ll_reward).getVisibility() == View.VISIBLE);
        // Confirming at this stage starts nothing from home: neither the withdraw page nor any
        // other intent.
        result.get().findViewById(R.id.tv_confirm).performClick();
        assertTrue(result.get().isFinishing());
        idle(10);
        assertFalse(app.wasOpened(NewWithdrawActivity.class));
        assertNull(opened(home, intent -> true));

        // Finished: the guide's entry now opens the withdraw page.
        RouteStatusHelper.showGuide("main");
        shown(NewWithdrawActivity.class);
    }

    @Test
    public void result2CountsDownAndClosesOnce() {
        // Built without an intent; triggerActions fires the time-zero tick, so the countdown reads
        // 5.
        ActivityController<NewWithdrawResult2Activity> page = Robolectric.buildActivity(NewWithdrawResult2Activity.class).setup();
        clock.triggerActions();
        idle(10);
        assertEquals("5s后关闭", text(page.get(), R.id.tv_countdown));
        tick(4);
        assertEquals("1s后关闭", text(page.get(), R.id.tv_countdown));
        // Confirm is tapped and the countdown then ends, yet only one guide start may follow:
        // shown consumes it, and no second one is found.
        page.get().findViewById(R.id.tv_confirm).performClick();
        tick(1);
        assertTrue(page.get().isFinishing());
        shown(RedEnvelopeGuideActivity.class);
        assertFalse(app.wasOpened(RedEnvelopeGuideActivity.class));
        assertNull(opened(home, intent -> true));
    }

    @Test
    public void onlyFullShowsTheSceneAdAndClosesOrClosesAtOnce() {
        // With a sceneId the page requests that scene's ad and finishes; with no extra it finishes
        // at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlyFullActivity.class).putExtra("sceneId", "lock_full");
        ActivityController<OnlyFullActivity> page = Robolectric.buildActivity(OnlyFullActivity.class, intent).setup();
        assertTrue(AdSdkStandIn.requests.contains("load:lock_full"));
        assertTrue(page.get().isFinishing());
        assertTrue(Robolectric.buildActivity(OnlyFullActivity.class).setup().get().isFinishing());
    }

    @Test
    public void uninstallShowsTheVersionAndTheStoredSceneAdThenGoesHome() {
        // The scene id is read from preferences: a full scene gets a full ad, and a banner scene
        // gets a container ad with a close button.
        SpUtils.put(null, "sp_scene_id_unload", "uninstall_full");
        ActivityController<UninstallActivity> page = Robolectric.buildActivity(UninstallActivity.class).setup();
        idle(10);
        assertEquals("版本：1.0", text(page.get(), R.id.tv_version));
        assertTrue(AdSdkStandIn.requests.contains("full:uninstall_full"));
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.cl_content).getVisibility());
        // Confirm starts a home-category intent and finishes the page.
        page.get().findViewById(R.id.cv_confirm).performClick();
        Intent home = shadowOf(page.get()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(page.get().isFinishing());

        SpUtils.put(null, "sp_scene_id_unload", "uninstall_banner");
        ActivityController<UninstallActivity> banner = Robolectric.buildActivity(UninstallActivity.class).setup();
        idle(10);
        assertTrue(AdSdkStandIn.requests.contains("container:uninstall_banner"));
        banner.get().findViewById(R.id.iv_close).performClick();
        assertTrue(banner.get().isFinishing());
    }
}
