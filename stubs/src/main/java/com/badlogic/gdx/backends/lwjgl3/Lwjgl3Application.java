// Plain stand-in for libGDX's Lwjgl3Application: runs the listener's loop on the calling thread, without a window.
package com.badlogic.gdx.backends.lwjgl3;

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

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The constructor returns when the loop ends: after the number of seconds in the system property
 * desktop.seconds, or never when it is not set or 0. Internal and local files are relative to the working
 * directory; preferences live in ~/.prefs/(name).properties; logs go to stdout. There is no window, so
 * no touches arrive and a text input dialog is answered with cancel.
 */
public class Lwjgl3Application implements Application {
    private final ArrayList<Runnable> runnables = new ArrayList<Runnable>();
    private final HashMap<String, Preferences> preferences = new HashMap<String, Preferences>();
    private float deltaTime;

    public Lwjgl3Application(ApplicationListener listener, Lwjgl3ApplicationConfiguration config) {
        Gdx.a = this;
        Gdx.b = graphics;
        Gdx.d = input;
        Gdx.e = files;
        Gdx.f = net;
        Gdx.g = gl;
        Timer.clear();
        String limit = System.getProperty("desktop.seconds");
        double seconds = limit == null || limit.isEmpty() ? -1 : Double.parseDouble(limit);
        long frameNanos = 1_000_000_000L / config.foregroundFPS;
        long start = System.nanoTime(), last = start;

        listener.a();
        listener.b(config.width, config.height);
        while (seconds <= 0 || (System.nanoTime() - start) / 1e9 < seconds) {
            long now = System.nanoTime();
            deltaTime = (now - last) / 1e9f;
            last = now;
            Runnable[] due;
            synchronized (runnables) {
                due = runnables.toArray(new Runnable[0]);
                runnables.clear();
            }
            for (Runnable runnable : due) runnable.run();
            Timer.update(deltaTime);
            listener.c();
            long sleep = (frameNanos - (System.nanoTime() - now)) / 1_000_000L;
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        listener.dispose();
        Timer.clear();
    }

    @Override
    public Preferences m(String name) {
        synchronized (preferences) {
            Preferences prefs = preferences.get(name);
            if (prefs == null) {
                File file = new File(new File(System.getProperty("user.home"), ".prefs"), name + ".properties");
                preferences.put(name, prefs = new Lwjgl3Preferences(file));
            }
            return prefs;
        }
    }

    @Override
    public void b(String tag, String message) {
        System.out.println("[" + tag + "] " + message);
    }

    @Override
    public void n(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Desktop;
    }

    private final Graphics graphics = () -> deltaTime;

    private final Input input = new Input() {
        public void c(InputProcessor processor) {
        }

        public void f(int keycode, boolean catchKey) {
        }

        public void a(final TextInputListener listener, String title, String text, String hint) {
            b("Input", "Text input \"" + title + "\" has no window to show in: canceled");
            n(listener::b);
        }
    };

    private final Files files = new Files() {
        public FileHandle a(String path) {
            return new FileHandle(new File(path), FileType.Internal);
        }

        public FileHandle f(String path) {
            return new FileHandle(new File(path), FileType.Local);
        }
    };

    private final Net net = uri -> {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(uri));
                return true;
            }
        } catch (Exception ignored) {
        }
        b("Net", "Cannot open " + uri);
        return false;
    };

    private final GL20 gl = new GL20() {
        public void b(float red, float green, float blue, float alpha) {
        }

        public void D(int mask) {
        }
    };
}
