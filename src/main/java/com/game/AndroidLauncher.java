/*
 * Starts the game in an Android activity. It builds a GameBridge, gives it to GameApp as the
 * platform, and then passes the created view and every lifecycle callback on to the bridge.
 */
package com.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import app.game2.GameApp;
import app.game2.GameBridge;

/**
 * The Android start: runs GameApp in this activity and hands the lifecycle to GameBridge.
 */
public class AndroidLauncher extends AndroidApplication {

    public GameBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridge must exist before the view is made, since GameApp is constructed with it.
        bridge = new GameBridge(this);
        View view = initializeForView(new GameApp(bridge), new AndroidApplicationConfiguration());
        // The bridge gets the game view only after initializeForView has created it.
        bridge.setGameView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bridge.onResumed();
    }

    @Override
    protected void onPause() {
        // The bridge is told before the superclass pauses, just as it is told after the superclass
        // resumes, so it acts while the activity is still active.
        bridge.onPaused();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The same order holds for destroy: the bridge shuts down before the activity.
        bridge.onDestroyed();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        bridge.onConfigurationChanged(newConfig);
    }
}
