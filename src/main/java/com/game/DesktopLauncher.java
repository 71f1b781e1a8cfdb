package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.game2.GameApp;
import app.platform.Platform;

/**
 * The desktop start, run with the assets folder as working directory. Remote values are the
 * defaults, analytics go to the log, no video is ever ready and store links go to Gdx.net.
 */
public class DesktopLauncher {

    public static final String TAG = "DesktopPlatform";

    public static void main(String[] args) {
        new Lwjgl3Application(new GameApp(new DesktopPlatform()), new Lwjgl3ApplicationConfiguration());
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
            Gdx.a.b(TAG, "event " + eventName);
        }

        @Override
        public void logLevelFailed(int type, String levelName) {
            Gdx.a.b(TAG, "level_failed_" + type + " " + levelName);
        }

        @Override
        public void logScore(int score) {
            Gdx.a.b(TAG, "score " + score);
        }

        @Override
        public void reportTimed(long playTime, Extras extras) {
            Gdx.a.b(TAG, "timed " + playTime);
        }

        @Override
        public void showInterstitial() {
            Gdx.a.b(TAG, "interstitial");
        }

        @Override
        public boolean isVideoReady() {
            return false;
        }

        @Override
        public void showVideoAd(Callback callback) {
            callback.onResult(false);
        }

        @Override
        public void openStoreById(String id) {
            Gdx.f.a("market://details?id=" + id);
        }

        @Override
        public void rateApp() {
            openStoreById("com.gdv.trieuphuvietnam");
        }
    }
}
