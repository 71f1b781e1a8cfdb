/*
 * Drives the Android build under Robolectric as a user would. start() resets the game's statics
 * from the stored preferences, records the clock offset, builds the activity and pumps frames
 * until GameManager exists. Tests then act through tap(), until() and answer(). Each of these
 * advances time only through frames(), which idles the main Looper and moves libGDX's TimerClock
 * in step. The lookup helpers find shown Images by the texture asset they display, and sound play
 * counts come from the counter on each loaded sound.
 */
package app;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.assets.AssetEntry;
import app.assets.loaders.TextureEncryptor;
import app.game.GameManager;
import app.game.Round;
import app.ui.AssetLoader;
import app.ui.MainScreen;
import app.ui.SoundManager;
import app.ui2.MainMenuScreen;
import app.ui2.QuizScreen;
import app.ui2.RegisterPopup;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimerClock;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.game.AndroidLauncher;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does and acts as a user: frames advanced on the main Looper, touches
 * on the game view. Robolectric keeps one class loader for all tests, so a start first gives the
 * game's static fields the values a new process would give them. libGDX's Timer runs on the
 * Looper's clock (uptime, counted from the wall clock at the start).
 */
public class Harness {
    /**
     * Milliseconds between System.nanoTime's clock and the Looper's uptime at start; frames() adds
     * it to uptime, so libGDX timers move only when frames are idled.
     */
    static long clockOffset;

    public ActivityController<AndroidLauncher> controller;
    public AndroidLauncher launcher;

    public static Harness start() {
        freshProcess();
        // Taken after freshProcess and before the activity is built, so the first frame already
        // sees a consistent timer clock.
        clockOffset = System.nanoTime() / 1_000_000 - SystemClock.uptimeMillis();
        Harness h = new Harness();
        h.controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        h.launcher = h.controller.get();
        // Up to 600 frames of 16 ms, about 9.6 s of Looper time, for GameManager to appear; there
        // is no assertion here, so a start that never finishes fails later in the test. The extra
        // second lets the first screen settle.
        for (int i = 0; i < 600 && GameManager.instance == null; i++) h.frames(0.016f);
        h.frames(1f);
        return h;
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Save", 0);
    }

    /** Starts registered and with the levels of the default link stored (no download): the menu shows. */
    public static Harness startRegistered() {
        // commit() writes synchronously, so the values are stored before the activity reads them
        // in start().
        prefs().edit().putBoolean("doneRegister", true).putString("versionLink", "https://static.levels.example/quiz/level.json").commit();
        return start();
    }

    /** Starts registered, taps the mode and then btPlay. */
    public static Harness play(String mode) {
        Harness h = startRegistered();
        // image() throws if nothing shows btPlay yet, so a second of frames passes after the mode
        // tap.
        h.tap(image(mode));
        h.frames(1);
        h.tap(image("btPlay"));
        return h;
    }

    /** Lets frames pass until the condition holds; fails after 40 s. */
    public void until(BooleanSupplier condition) {
        // 2500 frames of 16 ms is 40 s; the condition is asserted again so a timeout fails instead
        // of returning silently.
        for (int i = 0; i < 2500 && !condition.getAsBoolean(); i++) frames(0.016f);
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until an answer can be picked and taps the right or a wrong one. */
    public void answer(boolean right) {
        QuizScreen q = QuizScreen.instance;
        until(() -> q.canAnswer);
        // Adding 1 modulo 4 always lands on a wrong answer, e.g. correctIndex 3 gives group 0.
        tap(q.answerGroups[(q.correctIndex + (right ? 0 : 1)) % 4]);
    }

    /** Closes the app and starts it again with the stored preferences. */
    public Harness restart() {
        // The old activity goes through its full lifecycle before start() clears the statics and
        // builds a new one; preferences survive because the application object is the same.
        controller.pause().stop().destroy();
        return start();
    }

    static void freshProcess() {
        MobileAds.failNextLoads = 0;
        MobileAds.failNextShows = 0;
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear();
        // Statics still hold their class-load values when no game has run, so only the ad and
        // analytics counters need clearing.
        if (GameManager.instance == null) return; // no game has run in this class loader yet
        // Statics loaded from preferences get the stored value with the same default a new process
        // would use, so restart() reproduces what was saved.
        SharedPreferences p = prefs();
        GameManager.instance = null;
        GameManager.questionIndex = 0;
        GameManager.adReady = false;
        GameManager.mode = null;
        Round.pendingTasks = new ArrayList<>();
        Round.questionNumber = 1;
        Round.timeLeft = 30;
        QuizScreen.quizStarted = false;
        QuizScreen.ladderOffset = 0;
        QuizScreen.roundCount = 0;
        SoundManager.musics = new HashMap<>();
        SoundManager.sounds = new HashMap<>();
        SoundManager.currentMusic = null;
        SoundManager.muted = p.getBoolean("sound", false);
        RegisterPopup.doneRegister = p.getBoolean("doneRegister", false);
        RegisterPopup.registerGroup = new Group();
        RegisterPopup.registerDone = false;
        RegisterPopup.registerState = 0;
        RegisterPopup.avatarIndex = 0;
        MainMenuScreen.isFirstGame = p.getBoolean("firstGame", true);
        MainMenuScreen.top100Names = p.getString("jsonTop100_Name", "");
        MainMenuScreen.top100Scores = p.getString("jsonTop100_Score", "");
        MainMenuScreen.top100Avatars = p.getString("jsonTop100_Ava", "");
        MainMenuScreen.leaderNames = new Array<>();
        MainMenuScreen.leaderScores = new Array<>();
        MainMenuScreen.leaderAvatars = new Array<>();
        TextureEncryptor.enabled = false;
        // Loaded sounds stay cached in the asset manager across starts, so their counters are
        // zeroed here; the isLoaded check limits this to sounds the manager holds.
        for (String name : AssetLoader.assetInfos.keySet()) {
            AssetEntry e = AssetLoader.assetInfos.get(name);
            if (e.type == AssetEntry.AssetType.Sound && AssetLoader.manager.isLoaded(e.url))
                ((AndroidApplication.PlainSound) AssetLoader.getSound(name)).plays = 0;
        }
    }

    public void frames(float seconds) {
        // One step per 16 ms, rounded up: frames(1f) runs 63 steps (1008 ms), frames(0.1f) runs 7
        // steps (112 ms), frames(0.016f) runs one.
        for (int ms = 0; ms < seconds * 1000; ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Advanced after the Looper idles, so timers due in this step fire in the same frame.
            TimerClock.advanceTo(clockOffset + SystemClock.uptimeMillis());
        }
    }

    public View gameView() {
        return launcher.bridge.container.getChildAt(0);
    }

    /** Touches the centre of the actor on the game view, as a finger would, and lets a few frames pass. */
    public void tap(Actor actor) {
        // The centre is taken in stage coordinates, then scaled to screen pixels with y flipped
        // because Android's y grows downward: world 800x480 on a 1600x960 screen maps stage point
        // (100, 400) to (200, 160).
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Viewport v = MainScreen.instance.stage.getViewport();
        float x = p.x * v.getScreenWidth() / v.getWorldWidth();
        float y = (v.getWorldHeight() - p.y) * v.getScreenHeight() / v.getWorldHeight();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a click; the following 0.1 s of
        // frames lets the listener's effects run.
        gameView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        gameView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(0.1f);
    }

    /** The asset name of the texture that the image shows. */
    public static String shows(Image image) {
        // The cast throws for non-region drawables; collect() checks the drawable type before
        // calling this.
        Texture t = ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
        // Matches by texture identity against loaded, unpacked texture assets only, so manager.get
        // is never asked for an unloaded file; null when no such asset matches.
        for (Map.Entry<String, AssetEntry> e : AssetLoader.assetInfos.entrySet())
            if (e.getValue().type == AssetEntry.AssetType.Texture && e.getValue().pack == null
                    && AssetLoader.manager.isLoaded(e.getValue().url) && AssetLoader.manager.get(e.getValue().url, Texture.class) == t)
                return e.getKey();
        return null;
    }

    /** The shown images (all ancestors visible) that show the named texture, in tree order. */
    public static List<Image> images(String name) {
        List<Image> found = new ArrayList<>();
        collect(MainScreen.instance.stage.getRoot(), name, found);
        return found;
    }

    public static Image image(String name) {
        List<Image> found = images(name);
        if (found.isEmpty()) throw new AssertionError("nothing shows " + name);
        // The last match in tree order is drawn last, so it is the one on top.
        return found.get(found.size() - 1);
    }

    private static void collect(Actor actor, String name, List<Image> found) {
        // A hidden actor hides its whole subtree, so the search stops here.
        if (!actor.isVisible()) return;
        if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable && name.equals(shows((Image) actor)))
            found.add((Image) actor);
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) collect(child, name, found);
    }

    public static String text(Label label) {
        return label.getText().toString();
    }

    /** How many times the sound has been played since the start. */
    public static int plays(String sound) {
        // Counts since the last start, because freshProcess zeroes loaded sounds' counters.
        return ((AndroidApplication.PlainSound) AssetLoader.getSound(sound)).plays;
    }
}
