/*
 * Declares what the game needs from its host: remote values with defaults given by the caller,
 * analytics calls, interstitial and rewarded video ads, and store pages.
 */
package app.platform;

/**
 * Services the game asks of the host: remote config, analytics, ads and store links.
 */
public interface Platform {

    String getRemoteString(String key, String defaultValue);

    int getRemoteInt(String key, int defaultValue);

    void initPlatform();

    void logEvent(String eventName);

    void logLevelFailed(int type, String levelName);

    void logScore(int score);

    void reportTimed(long playTime, Extras extras);

    void showInterstitial();

    boolean isVideoReady();

    void showVideoAd(Callback callback);

    void openStoreById(String id);

    void rateApp();

    /**
     * Receives the outcome of showVideoAd; the desktop implementation always passes false.
     */
    interface Callback {
        void onResult(boolean success);
    }

    /**
     * A marker type with no members.
     */
    interface Extras {
    }
}
