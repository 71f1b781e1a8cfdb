// Plain stand-in for Google Mobile Ads' RewardedAd: load posts a new ad (or, while
// MobileAds.failNextLoads is above 0, a LoadAdError) on the main Looper; show runs at once: shown,
// the reward earned, then dismissed (nothing is displayed), or, while MobileAds.failNextShows is above 0,
// failed to show.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    /**
     * The context, ad unit ID and request are all ignored, unlike the SDK, which requests an ad
     * for that unit.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        MobileAds.deliver(loadCallback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Every call runs the callbacks again, whereas the SDK fails a second show of the same ad with
     * an ad-reused error.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback c = callback;
        if (MobileAds.failNextShows > 0) {
            MobileAds.failNextShows--;
            if (c != null) c.onAdFailedToShowFullScreenContent(new AdError("The ad failed to show."));
            return;
        }
        if (c != null) c.onAdShowedFullScreenContent();
        if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() { });
        if (c != null) c.onAdDismissedFullScreenContent();
    }
}
