// Plain stand-in for libGDX's AndroidApplication: an Activity that runs the listener on the main Looper (no GL surface).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.GL20;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Timer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * initializeForView returns a plain View that takes touches and keys. The loop runs on the main
 * Looper through a Handler, one frame about every 16 ms of uptime (SystemClock, so a paused test
 * Looper advanced with idleFor drives it): the first frame calls create; every frame then calls
 * resize when the size changed, runs the posted runnables, advances Timer and calls render. The loop
 * stops in onPause, starts again in onResume and ends in onDestroy (which calls dispose).
 */
public class AndroidApplication extends Activity implements Application {
    private static final long FRAME_MILLIS = 16;

    protected ApplicationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> runnables = new ArrayList<Runnable>();
    private final HashSet<Integer> caughtKeys = new HashSet<Integer>();
    private View view;
    private InputProcessor processor;
    private boolean created, running;
    private long lastFrameMillis;
    private float deltaTime;
    private int width, height;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            handler.postDelayed(this, FRAME_MILLIS);
            step();
        }
    };

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        view = new GameView(this);
        setGdx();
        Timer.clear();
        running = true;
        lastFrameMillis = 0;
        handler.post(frame);
        return view;
    }

    private void setGdx() {
        Gdx.a = this;
        Gdx.b = graphics;
        Gdx.d = input;
        Gdx.e = files;
        Gdx.f = net;
        Gdx.g = gl;
    }

    private void step() {
        long now = SystemClock.uptimeMillis();
        deltaTime = lastFrameMillis == 0 ? 0 : (now - lastFrameMillis) / 1000f;
        lastFrameMillis = now;
        if (!created) {
            created = true;
            listener.a();
        }
        int[] size = size();
        int w = size[0], h = size[1];
        if (w != width || h != height) {
            width = w;
            height = h;
            listener.b(w, h);
        }
        Runnable[] due;
        synchronized (runnables) {
            due = runnables.toArray(new Runnable[0]);
            runnables.clear();
        }
        for (Runnable runnable : due) runnable.run();
        Timer.update(deltaTime);
        listener.c();
    }

    /** The view's size once it is laid out, else the display's (landscape when the activity asks for it), else 1280x720. */
    private int[] size() {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0)
            return new int[]{view.getWidth(), view.getHeight()};
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int w = metrics.widthPixels, h = metrics.heightPixels;
        if (w <= 0 || h <= 0) return new int[]{1280, 720};
        int orientation = getRequestedOrientation();
        boolean landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        return landscape && w < h ? new int[]{h, w} : new int[]{w, h};
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null || !running) return;
        setGdx();
        handler.removeCallbacks(frame);
        lastFrameMillis = 0;
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(frame);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        running = false;
        handler.removeCallbacks(frame);
        if (created) {
            created = false;
            listener.dispose();
        }
        Timer.clear();
        super.onDestroy();
    }

    // ---- Application ----

    @Override
    public Preferences m(String name) {
        return new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public void b(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void n(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    // ---- the other Gdx modules ----

    private final Graphics graphics = () -> deltaTime;

    private final Input input = new Input() {
        public void c(InputProcessor inputProcessor) {
            processor = inputProcessor;
        }

        public void f(int keycode, boolean catchKey) {
            if (catchKey) caughtKeys.add(keycode);
            else caughtKeys.remove(keycode);
        }

        public void a(final TextInputListener textListener, final String title, final String text, final String hint) {
            runOnUiThread(() -> {
                final EditText field = new EditText(AndroidApplication.this);
                field.setSingleLine();
                if (hint != null) field.setHint(hint);
                if (text != null) field.setText(text);
                new AlertDialog.Builder(AndroidApplication.this)
                        .setTitle(title)
                        .setView(field)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> textListener.a(field.getText().toString()))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> textListener.b())
                        .setOnCancelListener(dialog -> textListener.b())
                        .show();
            });
        }
    };

    private final Files files = new Files() {
        public FileHandle a(String path) {
            return new AndroidFileHandle(getAssets(), new File(path));
        }

        public FileHandle f(String path) {
            return new FileHandle(new File(getFilesDir(), path), FileType.Local);
        }
    };

    private final Net net = uri -> {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    };

    private final GL20 gl = new GL20() {
        public void b(float red, float green, float blue, float alpha) {
        }

        public void D(int mask) {
        }
    };

    /** The game's view: nothing is drawn; touches (screen pixels, y down) go to the input processor; caught keys stop here. */
    private class GameView extends View {
        GameView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int index = event.getActionIndex();
            int x = (int) event.getX(index), y = (int) event.getY(index), pointer = event.getPointerId(index);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (processor != null) processor.touchDown(x, y, pointer, 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    if (processor != null) processor.touchUp(x, y, pointer, 0);
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return caughtKeys.contains(keyCode) || super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return caughtKeys.contains(keyCode) || super.onKeyUp(keyCode, event);
        }
    }
}
