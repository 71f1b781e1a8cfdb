/*
 * Android side of the Platform interface: it sends ad calls to an AdsManager, events to Firebase
 * Analytics and settings reads to Firebase Remote Config, and opens Play Store pages. setGameView
 * does the setup: it wraps the game view in a FrameLayout, makes that the activity's content and
 * starts ads with it as the banner container. It then sets up analytics, remote config, the in-app
 * update check and the review helper. Before that runs, analytics and remoteConfig are null, and
 * the logging and remote getters catch the resulting exceptions.
 */
package app.game2;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.game.AndroidLauncher;
import com.game.InAppUpdateManager;
import com.gdv.trieuphuvietnam.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.platform.Platform;
import com.badlogic.gdx.Gdx;

public class GameBridge implements Platform {

    public AndroidLauncher launcher;
    public int orientation = Configuration.ORIENTATION_LANDSCAPE;

    public GoogleSignInAccount signInAccount = null;
    public FrameLayout container;


    public AdsManager adsManager = new AdsManager();
    public FirebaseAnalytics analytics;
    public FirebaseRemoteConfig remoteConfig;
    public InAppUpdateManager updateManager;
    public ReviewHelper reviewHelper;

    public GameBridge(AndroidLauncher launcher) {
        this.launcher = launcher;

    }

    /**
     * An empty string from Remote Config counts as unset and gives defaultValue; any exception
     * does the same.
     */
    @Override
    public String getRemoteString(String key, String defaultValue)
    {
        try {
            String str = remoteConfig.getString(key);
            if(!str.equals("")) return str;
            else return defaultValue;
        }catch(Exception e)
        {
            return defaultValue;
        }
    }

    @Override
    public void initPlatform() {

    }

    @Override
    public void logLevelFailed(int type, String levelName) {
        // The event name carries the type, so type 2 logs level_failed_2 with the level name under
        // sLevel.
        try {
            Bundle params = new Bundle();
            params.putString("sLevel", levelName);
            analytics.logEvent("level_failed_" + type, params);
        }catch(Exception e){

        }
    }

    @Override
    public void logEvent(String eventName) {
        try {
            Bundle params = new Bundle();
            analytics.logEvent(eventName, params);
        }catch(Exception e){

        }
    }

    @Override
    public void showInterstitial() {
        adsManager.showInterstitial();
    }

    @Override
    public void showVideoAd(Callback callback) {
        adsManager.showVideoAd(callback);
    }

    @Override
    public void reportTimed(long playTime, Extras extras) {
        // Forwards only the time, with an empty name; extras are not passed on.
        onTimedEvent("", playTime);
    }

    @Override
    public boolean isVideoReady() {
        return adsManager.isRewardedVideoReady();
    }

    @Override
    public void openStoreById(String id) {
        Gdx.net.openURI("market://details?id=" + id);
    }

    @Override
    public void rateApp() {
        openStoreListing();
    }

    @Override
    public void logScore(int score) {
        try {
            Bundle params = new Bundle();
            params.putLong("score", score);
            analytics.logEvent("game_complete_score", params);
        }catch(Exception e){

        }
    }

    /**
     * An empty value gives defaultValue; a value that does not parse as an int, such as "1.5",
     * throws NumberFormatException and also gives defaultValue.
     */
    @Override
    public int getRemoteInt(String key, int defaultValue) {
        try {
            int rate = 0;
            String str = remoteConfig.getString(key);
            if(str.equals("")) return defaultValue;
            rate = Integer.parseInt(str);
            Log.i("test", key + "=" + rate + " str:" + str );
            return rate;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public void onResumed(){

    }

    public void onPaused(){

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    public void onTimedEvent(String name, long durationInSeconds){

    }

    public void onDestroyed(){

    }

    public void initAnalytics(){
        try{
            analytics = FirebaseAnalytics.getInstance(launcher);
        }catch(Exception e){

        }
    }

    public void initRemoteConfig(){
        try{
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(1 * 60 * 60).build();
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            remoteConfig.setConfigSettingsAsync(configSettings);
            // Fetch and activation finish asynchronously; the listener only logs whether they
            // succeeded.
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(launcher, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                boolean updated = task.getResult();
                                Log.i("remoteconfig", "ok");
                            } else {
                                Log.i("remoteconfig", "false");
                            }

                        }
                    });
        }catch(Exception e){

        }
    }

    public void onCreated(){

    }

    public void setGameView(View gameView){
        container = new FrameLayout(launcher);
        container.addView(gameView);
        launcher.setContentView(container);

        // Ads start once the container is the content view; the banner layout is added to it after
        // the game view, so it sits on top.
        adsManager.init(launcher, this, container);

        initAnalytics();
        onPrepared();
        initRemoteConfig();
        onCreated();

        updateManager = new InAppUpdateManager(launcher);

        // Read right after fetchAndActivate was started, so this may see defaults or earlier
        // activated values rather than this launch's fetch; only 1 starts the update check.
        int hasNewVersion = getRemoteInt("hasNewVersion", 0);
        if(hasNewVersion==1)
        {
            updateManager.checkForUpdate();
        }

        reviewHelper = new ReviewHelper(launcher);
    }

    public void openStoreListing(){
        try {
            String my_package_name  = launcher.getApplicationContext().getPackageName();
            // Opens the listing for the app's own package; failures such as no activity for the
            // market URI are ignored.
            launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + my_package_name)));
        }catch(Exception e){

        }
    }

    public void onPrepared(){
    }

    public void onConfigurationChanged(Configuration newConfig){
        // Only stored; orientation stays landscape until a configuration change arrives.
        orientation = newConfig.orientation;
    }
}
