/*
 * Tests UnityPlayerActivity under Robolectric by launching it fresh before each test and checking
 * what it leaves behind: log lines from the SDK classes, toasts, dialogs and the children of its
 * views. log() renders every captured entry as "tag: msg", and sent() and count() match whole
 * lines of that form. call() runs a Unity call and then drains the main looper, so work the call
 * posted has run before the asserts. Several tests clear ShadowLog first so that lines from the
 * launch cannot satisfy a later check.
 */
package com.Telvonia.findcat2.jrtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // each test starts from a shown activity.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> log() {
        return ShadowLog.getLogs().stream().map(item -> item.tag + ": " + item.msg).collect(Collectors.toList());
    }

    /**
     * Matches the exact line that UnityPlayer.UnitySendMessage logs; an empty message leaves a
     * trailing space, so sent("platform/ad", "callback_intel", "") looks for "UnityPlayer:
     * UnitySendMessage platform/ad callback_intel ".
     */
    private static boolean sent(String gameObject, String method, String message) {
        return log().contains("UnityPlayer: UnitySendMessage " + gameObject + " " + method + " " + message);
    }

    /**
     * Counts exact matches, for lines that may appear more than once.
     */
    private static long count(String entry) {
        return log().stream().filter(entry::equals).count();
    }

    private void call(Runnable unityCall) {
        unityCall.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the view with that id is not a ViewGroup.
     */
    private int children(int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }

    @Test
    public void launchInitsAnalyticsWithTheManifestChannelAndShowsThePlayer() {
        assertTrue(log().contains("UMU3DCommonSDK: init 5c10d54ff1f5567ba400009e jrtt"));
        assertTrue(log().contains("MtPay: start"));
        // The Unity player must be the first child of the content view and must hold focus after
        // launch.
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(activity.mUnityPlayer.hasFocus());
    }

    @Test
    public void lifecycleReachesThePlayerControlCenterAndEachAd() {
        // Shows all three kinds of ad first, because the checks below expect the lifecycle hooks
        // of BANNER, INTERSTIAL and VIDEO ads alike.
        call(activity::request_android_banner);
        call(activity::request_android_intel);
        call(activity::request_android_video);
        // Drops the lines from the launch and the ad requests, so each entry below must come from
        // the lifecycle run that follows.
        ShadowLog.clear();
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        // The controller has no step for a result, so onActivityResult is called directly, with
        // null data.
        activity.onActivityResult(1, 2, null);
        controller.pause().stop().destroy();
        for (String entry : new String[] {"UnityPlayer: pause", "UnityPlayer: resume", "UnityPlayer: start",
                "UnityPlayer: stop", "UnityPlayer: quit", "ControlCenter: onPause", "ControlCenter: onResume",
                "ControlCenter: onStart", "ControlCenter: onRestart", "ControlCenter: onNewIntent again", "ControlCenter: onActivityResult 1 2",
                "ControlCenter: onDestroy"}) {
            assertTrue(entry, log().contains(entry));
        }
        // onNewIntent is expected to replace the activity's intent, so getIntent returns the new
        // action.
        assertEquals("again", activity.getIntent().getAction());
        for (String ad : new String[] {"BANNER", "INTERSTIAL", "VIDEO"}) {
            // "onDestory" is spelled as HbAd logs it.
            for (String hook : new String[] {"onPause", "onResume", "onStop", "onDestory"}) {
                assertTrue(ad + " " + hook, log().contains("HbAd: " + ad + " " + hook));
            }
        }
        // After destroy the banner's placeholder is gone from banner_container, as HbAd.onDestory
        // removes it.
        assertEquals(0, children(R.id.banner_container));
    }

    @Test
    public void inputAndSystemEventsReachThePlayer() {
        // Four events in all: a multiple-characters key event, a key up, a touch and a hover. Each
        // must reach injectEvent once, giving the count of 4.
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        assertEquals(4, log().stream().filter(entry -> entry.startsWith("UnityPlayer: injectEvent")).count());

        activity.onWindowFocusChanged(false);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric delivers onConfigurationChanged only when the activity declares that it
        // handles the change, and otherwise recreates it; the configurationChanged check relies on
        // the first.
        controller.configurationChange(landscape);
        assertTrue(log().contains("UnityPlayer: windowFocusChanged false"));
        assertTrue(log().stream().anyMatch(entry -> entry.startsWith("UnityPlayer: configurationChanged")));

        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // The count of 2 is onLowMemory plus only one of the two trim levels, so the other level
        // must not forward.
        assertEquals(2, count("UnityPlayer: lowMemory"));
    }

    @Test
    public void bannerShowsBothBannersAndRemoveTakesBothAway() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        call(activity::request_android_banner);
        // Content grows from 2 to 3 children because MarsAd adds its banner to the content view
        // itself, while the HbAd placeholder goes into banner_container.
        assertEquals(3, content.getChildCount());
        assertEquals(1, children(R.id.banner_container));
        call(activity::remove_banner);
        // Removing takes both away: MarsAd's view from content and the placeholder from
        // banner_container.
        assertEquals(2, content.getChildCount());
        assertEquals(0, children(R.id.banner_container));
    }

    /**
     * The first request has an ad id and must report callback_<name>. After emptyId clears the id,
     * HbAd.showAd fails on the empty id and the same request must report callbackfailed_<name>,
     * both with an empty message.
     */
    private void showsThenFails(Runnable request, Runnable emptyId, String callback) {
        call(request);
        assertTrue(sent("platform/ad", "callback_" + callback, ""));
        // Only a field changes here, so nothing needs the looper drained.
        emptyId.run();
        call(request);
        assertTrue(sent("platform/ad", "callbackfailed_" + callback, ""));
    }

    @Test
    public void interstitialTellsUnityShownOrFailed() {
        showsThenFails(activity::request_android_intel, () -> activity.strInterId = "", "intel");
        // By the end the placeholder of the first, shown interstitial must be gone from its
        // container.
        assertEquals(0, children(R.id.interstial_container));
    }

    @Test
    public void rewardVideoTellsUnityShownOrFailed() {
        showsThenFails(activity::request_android_video, () -> activity.strVideoId = "", "jili");
    }

    @Test
    public void fullScreenVideoTellsUnityShownOrFailed() {
        showsThenFails(activity::request_android_fullvideo, () -> activity.strFullVideoId = "", "quanping");
    }

    @Test
    public void exchangeCodeAnswersUnityByState() {
        // The first figure of the answer tracks the state. The first FINDCAT2 is new and gives 1.
        // The second finds the code already stored in SharedPreferences as redeemed and gives 2.
        // OLDCAT gives 3, which the test name ties to its state.
        activity.verifyExchangeCode("FINDCAT2");
        assertTrue(sent("platform/exchange", "callback_exchangeCode", "1_fish_10"));
        assertEquals("兑换成功!", ShadowToast.getTextOfLatestToast());
        activity.verifyExchangeCode("FINDCAT2");
        assertTrue(sent("platform/exchange", "callback_exchangeCode", "2_fish_10"));
        activity.verifyExchangeCode("OLDCAT");
        assertTrue(sent("platform/exchange", "callback_exchangeCode", "3_fish_5"));

        ShadowLog.clear();
        // For an unknown code MtActivity answers with a null gift; that, and a gift whose props
        // the activity rejects, must give only a toast and no answer to Unity.
        activity.verifyExchangeCode("NOSUCHCODE");
        assertEquals("礼物为空，请核对兑换码", ShadowToast.getTextOfLatestToast());
        activity.verifyExchangeCode("TWOPROPS");
        assertEquals("礼物数量配置错误,请检查配置id:4 名称:双道具礼包", ShadowToast.getTextOfLatestToast());
        assertFalse(log().stream().anyMatch(entry -> entry.contains("callback_exchangeCode")));
    }

    @Test
    public void orderDetailIsAnsweredUnpaid() {
        // ControlCenter.getOrderDetail here always calls onFail, so order 0 is answered unpaid.
        activity.getOrderDetail();
        assertTrue(log().contains("ControlCenter: getOrderDetail 0: unpaid"));
    }

    @Test
    public void backAsksToExitAndOnlyConfirmEndsTheGame() {
        // Back opens the exit dialog from MtPay.exitSdk; its negative button must neither finish
        // the activity nor kill the process.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        call(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE)::performClick);
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // The same dialog, opened from Unity; its positive button must both finish the activity
        // and kill the process, which ShadowProcess records.
        activity.exitCat2Game();
        call(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)::performClick);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void messagesShowTheirToasts() {
        activity.noInternet();
        assertEquals("请检查网络设置.", ShadowToast.getTextOfLatestToast());
        activity.rateme();
        assertEquals("请到应用商店进行评价,感谢您的肯定.", ShadowToast.getTextOfLatestToast());
    }
}
