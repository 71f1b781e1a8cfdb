/*
 * Drives GameBridge through a full Harness start under Robolectric, with remote config values read
 * from a temporary properties file. MobileAds.failNextLoads and failNextShows make the next ad
 * loads or shows fail. Each test checks one group of Platform calls: view and banner setup with
 * the update dialog, remote value fallbacks, analytics from a played round, interstitial pacing
 * and rewarded video retries.
 */
package app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.game2.AdsManager;
import app.game2.GameBridge;
import Model.LevelModel;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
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
    /**
     * Collects the results that the video callbacks deliver, in order.
     */
    List<Boolean> got = new ArrayList<>();

    /** Starts the app with these fetched remote values, registered and with the levels up to date. */
    void start(String remote) throws Exception {
        File f = File.createTempFile("remote", ".properties");
        Files.writeString(f.toPath(), remote);
        System.setProperty("remoteconfig.values", f.getPath());
        // The property is set only while the app starts and is cleared in finally, so later tests
        // never see these values.
        try {
            h = Harness.startRegistered();
        } finally {
            System.clearProperty("remoteconfig.values");
        }
        b = h.launcher.bridge;
    }

    List<Bundle> events(String name) {
        List<Bundle> found = new ArrayList<>();
        // Events are taken from the bridge's recorded analytics list, in the order they were
        // logged.
        for (android.util.Pair<String, Bundle> e : b.analytics.events) if (e.first.equals(name)) found.add(e.second);
        return found;
    }

    void opensStore(String id) {
        // Takes the next activity the launcher started, so each call uses up one store launch.
        Intent i = shadowOf(h.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=" + id, i.getDataString());
    }

    @Test
    public void startSetsUpViewsAdsServicesAndOffersTheUpdate() throws Exception {
        // hasNewVersion=1 makes the start show the update dialog.
        start("hasNewVersion=1");
        AdsManager a = b.adsManager;
        // The bridge's container is the content root. Its second child is the bar holding the
        // banner, and the banner sits on the bar's bottom edge.
        assertSame(b.container, ((ViewGroup) h.launcher.findViewById(android.R.id.content)).getChildAt(0));
        ViewGroup bar = (ViewGroup) b.container.getChildAt(1);
        assertSame(a.bannerView, bar.getChildAt(0));
        assertEquals(bar.getHeight(), a.bannerView.getBottom());
        assertEquals(View.VISIBLE, a.bannerView.getVisibility());
        // The dialog's positive button opens the store page for the game's id, and rateApp opens
        // the same page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.frames(.1f);
        opensStore("com.gdv.trieuphuvietnam");
        b.rateApp(); // no game path calls it: the menu takes its rate button off (panel.removeActor)
        opensStore("com.gdv.trieuphuvietnam");
        // One failed banner load leaves the banner in the layout but INVISIBLE.
        MobileAds.failNextLoads = 1;
        a.loadBanner();
        h.frames(.1f);
        assertEquals(View.INVISIBLE, a.bannerView.getVisibility());
        a.setBannerVisible(false); // hidden before the next banner has loaded: it stays hidden
        a.loadBanner();
        h.frames(.1f);
        // After setBannerVisible(false), the next load leaves the banner GONE instead of showing
        // it.
        assertEquals(View.GONE, a.bannerView.getVisibility());
    }

    @Test
    public void remoteValuesFallBackToTheDefault() throws Exception {
        // e is empty and x is not a number, so both fall back to the default; with no
        // hasNewVersion value, no dialog appears.
        start("s=text\ne=\nn=42\nx=abc");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("text", b.getRemoteString("s", "d"));
        assertEquals("d", b.getRemoteString("e", "d"));
        // A bridge that has not been started has no fetched values, so it returns the default.
        assertEquals("d", new GameBridge(h.launcher).getRemoteString("s", "d"));
        assertEquals(42, b.getRemoteInt("n", 7));
        assertEquals(7, b.getRemoteInt("e", 7));
        assertEquals(7, b.getRemoteInt("x", 7));
    }

    @Test
    public void gameCallsReachAnalyticsTheInterstitialAndTheVideo() throws Exception {
        // The whole list of analytics names is compared, so the order and count of every event in
        // the round matter.
        start("fullscreenTime=5000");
        h.tap(Harness.image("btCoDien"));
        h.frames(1);
        h.tap(Harness.image("btPlay"));
        h.answer(false);
        h.frames(8);
        String question = LevelModel.instance.question;
        h.tap(Harness.image("btReplay"));
        h.frames(1);
        h.tap(Harness.image("btYes"));
        h.frames(1);
        List<String> names = new ArrayList<>();
        for (android.util.Pair<String, Bundle> e : b.analytics.events) names.add(e.first);
        assertEquals(List.of("Menu", "firstOpentApp", "inGameBegin", "level_failed_1", "gameOver", "fullscreenshow",
                "game_complete_score", "videoReward_show"), names);
        // level_failed_1 carries the failed question's text under sLevel, and the score event
        // carries the score as a long.
        assertEquals(question, events("level_failed_1").get(0).getString("sLevel"));
        assertEquals(1L, events("game_complete_score").get(0).get("score"));
    }

    @Test
    public void interstitialWaitsTheRemoteIntervalAndIsReplaced() throws Exception {
        // fullscreenTime gives 5000 ms between interstitials.
        start("fullscreenTime=5000");
        AdsManager a = b.adsManager;
        // 5.1 s passes the first interval. Two loads fail after the show, and the replacement
        // keeps loading until a new ad is in place and both failures are used up.
        h.frames(5.1f);
        Object shown = a.lowInterstitial;
        MobileAds.failNextLoads = 2;
        b.showInterstitial();
        h.frames(.1f);
        assertEquals(1, events("fullscreenshow").size());
        assertNotNull(a.lowInterstitial);
        assertNotSame(shown, a.lowInterstitial);
        assertEquals(0, MobileAds.failNextLoads);
        // Counting from the show at 5.1 s, a call 4.9 s later is too soon and logs nothing; a call
        // 0.3 s after that, 5.2 s in, counts as the second show.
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
        // Four loads and one show will fail. The first call's ad fails to show, giving false. The
        // second call shows an ad, giving true, which is logged once. The third call finds no ad
        // ready, giving false.
        MobileAds.failNextLoads = 4;
        MobileAds.failNextShows = 1;
        b.showVideoAd(got::add); // the loaded ad fails to show
        b.showVideoAd(got::add);
        b.showVideoAd(got::add);
        assertEquals(List.of(false, true, false), got);
        assertEquals(1, events("videoReward_show").size());
        h.frames(.5f);
        // The reload right after the show fails at once, leaving 3 failures. Each further try then
        // waits longer, so the counter drops by one only after 10, 20 and 30 seconds. The try 100
        // seconds later has no failures left and makes a video ready.
        int[] waits = {10, 20, 30, 100};
        for (int i = 0; i < 4; i++) {
            h.frames(waits[i] - 1);
            assertEquals(3 - i, MobileAds.failNextLoads);
            assertFalse(b.isVideoReady());
            h.frames(1);
        }
        assertTrue(b.isVideoReady());
    }
}
