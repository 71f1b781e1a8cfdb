// Plain stand-in for Google Mobile Ads' MobileAds: initialize completes its listener on the main Looper.
// It also holds the test knobs of the ads stand-in and posts every load's outcome on the main Looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * Test knob: while it is above 0, each ad load (banner, interstitial, rewarded) fails with a
     * LoadAdError and takes one off it.
     */
    public static int failNextLoads = 0;

    /** Test knob: while it is above 0, each rewarded ad show fails to show and takes one off it. */
    public static int failNextShows = 0;

    private MobileAds() {
    }

    /**
     * The context goes unused and nothing starts; the listener always gets an empty status with no
     * adapter entries.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInitializationComplete(new InitializationStatus() { });
            }
        });
    }

    /** Decides one load's outcome now: null when it succeeds, else the error to report. */
    static synchronized LoadAdError nextLoadError() {
        if (failNextLoads <= 0) return null;
        failNextLoads--;
        return new LoadAdError("No fill.");
    }

    /** Posts a full-screen ad's load outcome to its callback on the main Looper. */
    public static <T> void deliver(final AdLoadCallback<T> callback, final T ad) {
        final LoadAdError error = nextLoadError();
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) callback.onAdFailedToLoad(error);
                else callback.onAdLoaded(ad);
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
