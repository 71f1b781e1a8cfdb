// Plain stand-in for libGDX's AndroidApplication, the device side that the real backend gets from a GL surface:
// an Activity that runs the listener over libGDX's real core on the main Looper, with a GL20 that draws nothing
// and the headless backend's mock graphics, input and audio. It paints nothing and plays no sound.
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
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * initializeForView returns a plain View that takes touches and keys. The loop runs on the main
 * Looper through a Handler, one frame about every 16 ms of uptime (SystemClock, so a paused test
 * Looper advanced with idleFor drives it): the first frame calls create; every frame then calls
 * resize when the size changed, runs the posted runnables and calls render. The loop stops in
 * onPause, starts again in onResume and ends in onDestroy (which calls dispose). Lifecycle
 * listeners are not kept: libGDX's Timer runs on through a pause.
 */
public class AndroidApplication extends Activity implements Application {
    private static final long FRAME_MILLIS = 16;

    static {
        GdxNativesLoader.load();
    }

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
    private int logLevel = LOG_INFO;
    private ApplicationLogger logger;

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
        running = true;
        lastFrameMillis = 0;
        handler.post(frame);
        return view;
    }

    private void setGdx() {
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.audio = audio;
        Gdx.files = files;
        Gdx.net = net;
        Gdx.gl = Gdx.gl20 = gl;
    }

    private void step() {
        long now = SystemClock.uptimeMillis();
        deltaTime = lastFrameMillis == 0 ? 0 : (now - lastFrameMillis) / 1000f;
        lastFrameMillis = now;
        int[] size = size();
        if (!created) {
            created = true;
            width = size[0];
            height = size[1];
            listener.create();
            listener.resize(width, height);
        }
        if (size[0] != width || size[1] != height) {
            width = size[0];
            height = size[1];
            listener.resize(width, height);
        }
        Runnable[] due;
        synchronized (runnables) {
            due = runnables.toArray(new Runnable[0]);
            runnables.clear();
        }
        for (Runnable runnable : due) runnable.run();
        listener.render();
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
        // The listener's resume is never called here, while libGDX's backend calls it on the first
        // frame after the activity resumes.
        setGdx();
        handler.removeCallbacks(frame);
        lastFrameMillis = 0;
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        // Only the frame loop stops here. The listener's pause is never called, whereas libGDX's
        // AndroidApplication calls it when the activity pauses.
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
        super.onDestroy();
    }

    // ---- Application ----

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Files getFiles() {
        return files;
    }

    @Override
    public Net getNet() {
        return net;
    }

    /**
     * All logging goes straight to android.util.Log. A logger given to setApplicationLogger is
     * stored but never used, and getApplicationLogger gives null until one is set. libGDX's
     * backend sends these calls through its application logger, which by default writes to Log.
     */
    @Override
    public void log(String tag, String message) {
        if (logLevel >= LOG_INFO) Log.i(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) Log.i(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) Log.e(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) Log.e(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= LOG_DEBUG) Log.d(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) Log.d(tag, message, exception);
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        logger = applicationLogger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return logger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        // Always 0 here, while libGDX's backend reports the native heap allocated, taken from
        // android.os.Debug.
        return 0;
    }

    @Override
    public Preferences getPreferences(String name) {
        return new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public Clipboard getClipboard() {
        // Gives null here, while libGDX's backend returns a clipboard backed by the system's
        // clipboard.
        return null;
    }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * libGDX's backend keeps lifecycle listeners and calls their pause, resume and dispose.
     */
    @Override
    public void addLifecycleListener(LifecycleListener listener) {
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
    }

    // ---- the other Gdx modules ----

    /** A GL20 that draws nothing: objects are made with handle 1, shaders compile and programs link. */
    private final GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
        String name = method.getName();
        if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS))
            ((IntBuffer) args[2]).put(0, 1);
        Class<?> type = method.getReturnType();
        if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
        return type == boolean.class ? Boolean.FALSE : type == float.class ? (Object) 0f : type == String.class ? "" : null;
    });

    private final Graphics graphics = new MockGraphics() {
        @Override
        public float getDeltaTime() {
            return deltaTime;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getBackBufferWidth() {
            return width;
        }

        @Override
        public int getBackBufferHeight() {
            return height;
        }

        @Override
        public GL20 getGL20() {
            return gl;
        }
    };

    private final Input input = new MockInput() {
        @Override
        public void setInputProcessor(InputProcessor inputProcessor) {
            processor = inputProcessor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public void setCatchKey(int keycode, boolean catchKey) {
            if (catchKey) caughtKeys.add(keycode);
            else caughtKeys.remove(keycode);
        }

        @Override
        public boolean isCatchKey(int keycode) {
            return caughtKeys.contains(keycode);
        }

        @Override
        public void getTextInput(final TextInputListener textListener, final String title, final String text, final String hint) {
            runOnUiThread(() -> {
                final EditText field = new EditText(AndroidApplication.this);
                field.setSingleLine();
                if (hint != null) field.setHint(hint);
                if (text != null) field.setText(text);
                new AlertDialog.Builder(AndroidApplication.this)
                        .setTitle(title)
                        .setView(field)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> textListener.input(field.getText().toString()))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> textListener.canceled())
                        .setOnCancelListener(dialog -> textListener.canceled())
                        .show();
            });
        }
    };

    /** A sound that plays nothing and counts its plays. */
    public static class PlainSound extends MockSound {
        public int plays;

        /**
         * Only play(float) is counted. play() and the looping calls fall back to MockSound, which
         * returns 0 and counts nothing.
         */
        @Override
        public long play(float volume) {
            return plays++;
        }
    }

    /** A music that plays nothing and keeps its playing, looping and volume state. */
    public static class PlainMusic extends MockMusic {
        /**
         * Nothing here ever reaches its end, so a track that does not loop stays playing and its
         * completion listener is never called, unlike libGDX's Android music.
         */
        private boolean playing, looping;
        private float volume = 1;

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void stop() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setLooping(boolean isLooping) {
            looping = isLooping;
        }

        @Override
        public boolean isLooping() {
            return looping;
        }

        @Override
        public void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public float getVolume() {
            return volume;
        }
    }

    private final Audio audio = new MockAudio() {
        @Override
        public Sound newSound(FileHandle fileHandle) {
            return new PlainSound();
        }

        @Override
        public Music newMusic(FileHandle file) {
            return new PlainMusic();
        }
    };

    /** Internal files are the APK's assets, local files the app's files dir. */
    private final Files files = new Files() {
        @Override
        public FileHandle getFileHandle(String path, FileType type) {
            switch (type) {
                case Internal:
                    return internal(path);
                case Local:
                    return local(path);
                case External:
                    return external(path);
                case Classpath:
                    return classpath(path);
                default:
                    return absolute(path);
            }
        }

        @Override
        public FileHandle classpath(String path) {
            return new AndroidFileHandle(null, new File(path), FileType.Classpath);
        }

        @Override
        public FileHandle internal(String path) {
            return new AndroidFileHandle(getAssets(), new File(path), FileType.Internal);
        }

        @Override
        public FileHandle external(String path) {
            return new FileHandle(new File(getExternalStoragePath(), path));
        }

        @Override
        public FileHandle absolute(String path) {
            return new FileHandle(path);
        }

        @Override
        public FileHandle local(String path) {
            return new FileHandle(new File(getFilesDir(), path));
        }

        @Override
        public String getExternalStoragePath() {
            return String.valueOf(getExternalFilesDir(null));
        }

        @Override
        public boolean isExternalStorageAvailable() {
            return getExternalFilesDir(null) != null;
        }

        @Override
        public String getLocalStoragePath() {
            return getFilesDir().getAbsolutePath();
        }

        @Override
        public boolean isLocalStorageAvailable() {
            return true;
        }
    };

    private final Net net = new HeadlessNet(new HeadlessApplicationConfiguration()) {
        @Override
        public boolean openURI(String uri) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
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
            // Only down and up events reach the processor, and moves are dropped, so touchDragged
            // is never called. Events are also passed on at once, rather than queued for the next
            // frame as libGDX's Android input does.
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
            // Caught keys are swallowed, and no key reaches the input processor, whereas libGDX's
            // backend passes key events on to it.
            return caughtKeys.contains(keyCode) || super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return caughtKeys.contains(keyCode) || super.onKeyUp(keyCode, event);
        }
    }
}
