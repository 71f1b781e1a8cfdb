package app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.game.Round;
import app.game2.AdsManager;
import app.game2.GameBridge;
import Model.LevelModel;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Android bridge as AndroidLauncher joins it; app.game2 is instrumented so its clock is the Looper's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.game2")
public class BridgeTest {
    Harness h;
    GameBridge b;
    List<Boolean> got = new ArrayList<>();

    /** Starts the app with these fetched remote values, registered and with the levels up to date. */
    void start(String remote) throws Exception {
        File f = File.createTempFile("remote", ".properties");
        Files.writeString(f.toPath(), remote);
        System.setProperty("remoteconfig.values", f.getPath());
        RuntimeEnvironment.getApplication().getSharedPreferences("Save", 0).edit().putBoolean("doneRegister", true)
                .putString("versionLink", "https://static.levels.example/quiz/level.json").commit();
        try {
            h = Harness.start();
        } finally {
            System.clearProperty("remoteconfig.values");
        }
        b = h.launcher.bridge;
    }

    List<Bundle> events(String name) {
        List<Bundle> found = new ArrayList<>();
        for (android.util.Pair<String, Bundle> e : b.analytics.events) if (e.first.equals(name)) found.add(e.second);
        return found;
    }

    void opensStore(String id) {
        Intent i = shadowOf(h.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=" + id, i.getDataString());
    }

    @Test
    public void startSetsUpViewsAdsServicesAndOffersTheUpdate() throws Exception {
        start("hasNewVersion=1");
        AdsManager a = b.adsManager;
        assertSame(b.container, ((ViewGroup) h.launcher.findViewById(android.R.id.content)).getChildAt(0));
        ViewGroup bar = (ViewGroup) b.container.getChildAt(1);
        assertSame(a.bannerView, bar.getChildAt(0));
        assertEquals(bar.getHeight(), a.bannerView.getBottom());
        assertEquals(View.VISIBLE, a.bannerView.getVisibility());
        assertNotNull(a.lowInterstitial);
        assertTrue(b.isVideoReady());
        assertEquals(100000, b.getRemoteInt("fullscreenTime", 0));
        assertTrue(b.reviewHelper.reviewInfoTask.isSuccessful());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.frames(.1f);
        opensStore("com.gdv.trieuphuvietnam");
        MobileAds.failNextLoads = 1;
        a.loadBanner();
        h.frames(.1f);
        assertEquals(View.INVISIBLE, a.bannerView.getVisibility());
    }

    @Test
    public void remoteValuesFallBackToTheDefault() throws Exception {
        start("s=text\ne=\nn=42\nx=abc");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("text", b.getRemoteString("s", "d"));
        assertEquals("d", b.getRemoteString("e", "d"));
        assertEquals("d", new GameBridge(h.launcher).getRemoteString("s", "d"));
        assertEquals(42, b.getRemoteInt("n", 7));
        assertEquals(7, b.getRemoteInt("e", 7));
        assertEquals(7, b.getRemoteInt("x", 7));
    }

    @Test
    public void gameCallsReachAnalyticsTheInterstitialAndTheVideo() throws Exception {
        start("fullscreenTime=5000");
        h.tap(Harness.image("btCoDien"));
        h.frames(2);
        h.tap(Harness.image("btPlay"));
        h.frames(35);
        String question = LevelModel.instance.question;
        h.tap(Harness.image("btReplay"));
        h.frames(1);
        h.tap(Harness.image("btYes"));
        h.frames(1);
        List<String> names = new ArrayList<>();
        for (android.util.Pair<String, Bundle> e : b.analytics.events) names.add(e.first);
        assertEquals(List.of("Menu", "firstOpentApp", "inGameBegin", "level_failed_1", "gameOver", "fullscreenshow",
                "game_complete_score", "videoReward_show"), names);
        assertEquals(question, events("level_failed_1").get(0).getString("sLevel"));
        assertEquals(1L, events("game_complete_score").get(0).get("score"));
        assertEquals(6, Round.questionNumber);
    }

    @Test
    public void bridgeCallsReachAnalyticsAndTheStore() throws Exception {
        start("");
        b.logEvent("e");
        b.logLevelFailed(2, "q");
        b.logScore(7);
        new GameBridge(h.launcher).logEvent("lost");
        assertEquals(1, events("e").size());
        assertEquals("q", events("level_failed_2").get(0).getString("sLevel"));
        assertEquals(7L, events("game_complete_score").get(0).get("score"));
        assertEquals(0, events("lost").size());
        b.rateApp();
        opensStore("com.gdv.trieuphuvietnam");
        b.openStoreById("a.b");
        opensStore("a.b");
    }

    @Test
    public void interstitialWaitsTheRemoteIntervalAndIsReplaced() throws Exception {
        start("fullscreenTime=5000");
        AdsManager a = b.adsManager;
        h.frames(5.1f);
        Object shown = a.lowInterstitial;
        MobileAds.failNextLoads = 2;
        b.showInterstitial();
        h.frames(.1f);
        assertEquals(1, events("fullscreenshow").size());
        assertNotNull(a.lowInterstitial);
        assertNotSame(shown, a.lowInterstitial);
        assertEquals(0, MobileAds.failNextLoads);
        b.showInterstitial();
        h.frames(4.8f);
        b.showInterstitial();
        assertEquals(1, events("fullscreenshow").size());
        h.frames(.3f);
        b.showInterstitial();
        assertEquals(2, events("fullscreenshow").size());
    }

    @Test
    public void rewardedVideoCallsBackOnceAndRetriesLater() throws Exception {
        start("");
        AdsManager a = b.adsManager;
        MobileAds.failNextLoads = 4;
        b.showVideoAd(got::add);
        b.showVideoAd(got::add);
        assertEquals(List.of(true, false), got);
        assertEquals(1, events("videoReward_show").size());
        h.frames(.5f);
        int[] waits = {10, 20, 30, 100};
        for (int i = 0; i < 4; i++) {
            h.frames(waits[i] - 1);
            assertEquals(3 - i, MobileAds.failNextLoads);
            assertFalse(b.isVideoReady());
            h.frames(1);
        }
        assertTrue(b.isVideoReady());
        Field f = RewardedAd.class.getDeclaredField("callback");
        f.setAccessible(true);
        a.pendingRewardCallback = got::add;
        MobileAds.failNextLoads = 1;
        ((FullScreenContentCallback) f.get(a.lowRewardedAd)).onAdDismissedFullScreenContent();
        assertEquals(List.of(true, false, false), got);
        h.frames(9);
        assertFalse(b.isVideoReady());
        h.frames(1.5f);
        assertTrue(b.isVideoReady());
    }

    @Test
    public void launcherHandsRotationAndLifecycleToTheBridge() throws Exception {
        start("");
        Configuration c = new Configuration(h.launcher.getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_PORTRAIT;
        h.controller.configurationChange(c);
        assertEquals(Configuration.ORIENTATION_PORTRAIT, h.launcher.bridge.orientation);
        List<String> calls = new ArrayList<>();
        h.launcher.bridge = new GameBridge(h.launcher) {
            public void onResumed() { calls.add("resume"); }
            public void onPaused() { calls.add("pause"); }
            public void onActivityResult(int request, int result, Intent data) { calls.add("result" + request); }
            public void onDestroyed() { calls.add("destroy"); }
        };
        Intent i = new Intent("pick");
        h.launcher.startActivityForResult(i, 7);
        shadowOf(h.launcher).receiveResult(i, 0, null);
        h.controller.pause().resume().pause().stop().destroy();
        assertEquals(List.of("result7", "pause", "resume", "pause", "destroy"), calls);
    }
}
