package app;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.game.GameManager;
import app.ui.MainScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.game.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does and acts as a user: frames advanced on the main Looper, taps on the game view. */
public class Harness {
    public ActivityController<AndroidLauncher> controller;
    public AndroidLauncher launcher;

    public static Harness start() {
        Harness h = new Harness();
        h.controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        h.launcher = h.controller.get();
        for (int i = 0; i < 600 && GameManager.instance == null; i++) h.frames(0.016f);
        h.frames(1f);
        return h;
    }

    public void frames(float seconds) {
        for (int ms = 0; ms < seconds * 1000; ms += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    public View gameView() {
        return launcher.bridge.container.getChildAt(0);
    }

    /** Touches the centre of the actor on the game view, as a finger would. */
    public void tap(Actor actor) {
        float[] p = actor.localToStageCoordinates(new float[]{actor.K() / 2, actor.A() / 2});
        Viewport v = MainScreen.instance.stage.h0();
        float x = p[0] * v.getScreenWidth() / v.getWorldWidth();
        float y = (v.getWorldHeight() - p[1]) * v.getScreenHeight() / v.getWorldHeight();
        long now = SystemClock.uptimeMillis();
        gameView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        gameView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(0.05f);
    }
}
