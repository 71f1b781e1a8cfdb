/*
 * main sizes the window to MainScreen's design size and may start a timer thread that closes the
 * app. It then runs GameApp with DesktopPlatform inside Lwjgl3Application. DesktopPlatform answers
 * every Platform call locally, mostly by writing a line to the log under one tag.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.game2.GameApp;
import app.platform.Platform;
import app.ui.MainScreen;

/**
 * The desktop start, run with the assets folder as working directory. Remote values are the
 * defaults, analytics go to the log, no video is ever ready and store links go to Gdx.net.
 */
public class DesktopLauncher {

    public static final String TAG = "DesktopPlatform";

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(MainScreen.designWidth, MainScreen.designHeight);
        // -Ddesktop.seconds=N closes the window after N seconds; 0 or none runs until it is closed.
        final float seconds = Float.parseFloat(System.getProperty("desktop.seconds", "0"));
        if (seconds > 0) {
            // A value that is not a number makes parseFloat throw before the window opens. The
            // thread sleeps seconds * 1000 ms (2.5 gives 2500) and is a daemon, so it never keeps
            // the JVM alive once the window has closed.
            Thread closer = new Thread(() -> {
                try {
                    Thread.sleep((long) (seconds * 1000));
                    Gdx.app.exit();
                } catch (InterruptedException ignored) {
                }
            });
            closer.setDaemon(true);
            closer.start();
        }
        // The game loop runs inside this constructor, so main returns only after the window
        // closes.
        new Lwjgl3Application(new GameApp(new DesktopPlatform()), config);
    }

    public static class DesktopPlatform implements Platform {

        @Override
        public String getRemoteString(String key, String defaultValue) {
            return defaultValue;
        }

        @Override
        public int getRemoteInt(String key, int defaultValue) {
            return defaultValue;
        }

        @Override
        public void initPlatform() {
        }

        @Override
        public void logEvent(String eventName) {
            Gdx.app.log(TAG, "event " + eventName);
        }

        @Override
        public void logLevelFailed(int type, String levelName) {
            Gdx.app.log(TAG, "level_failed_" + type + " " + levelName);
        }

        @Override
        public void logScore(int score) {
            Gdx.app.log(TAG, "score " + score);
        }

        @Override
        public void reportTimed(long playTime, Extras extras) {
            // Only the play time is logged; the extras are ignored.
            Gdx.app.log(TAG, "timed " + playTime);
        }

        @Override
        public void showInterstitial() {
            Gdx.app.log(TAG, "interstitial");
        }

        @Override
        public boolean isVideoReady() {
            return false;
        }

        @Override
        public void showVideoAd(Callback callback) {
            // Calls back at once, on the caller's thread, with false.
            callback.onResult(false);
        }

        @Override
        public void openStoreById(String id) {
            Gdx.net.openURI("market://details?id=" + id);
        }

        @Override
        public void rateApp() {
            // Rating opens the store page of one fixed id.
            openStoreById("com.gdv.trieuphuvietnam");
        }
    }
}
