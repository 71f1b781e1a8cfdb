/*
 * Loads and shows AdMob banner, interstitial and rewarded ads for one Activity, and posts most SDK
 * work to the UI thread through runOnUiThread. init stores the activity, platform and container,
 * then starts the banner, interstitial and rewarded loads. Each full-screen ad is dropped from its
 * field once it is on screen and reloaded when dismissed, so each low slot holds at most one ready
 * ad. The show and ready methods check the high slots first and fall back to the low ones.
 * Rewarded results reach the game through pendingRewardCallback, and interstitials are spaced by a
 * remote-config interval measured from lastFullscreenTime.
 */
package app.game2;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.platform.Platform;
import com.badlogic.gdx.utils.Timer;

public class AdsManager{

    public Activity activity;
    public Platform platform;
    public FrameLayout bannerContainer;
    /**
     * Wall-clock millis of the last interstitial load start or show; showInterstitial shows only
     * once the remote interval has passed since this value.
     */
    public long lastFullscreenTime;

    /**
     * Two interstitial slots, tried high before low by showInterstitial. lowInterstitial is set by
     * loadInterstitial's callback and nulled once its ad is on screen.
     */
    public InterstitialAd lowInterstitial;
    public InterstitialAd highInterstitial;

    /**
     * Rewarded slots, checked high before low; lowRewardedAd is set by loadRewardedVideo's
     * callback and nulled once its ad is on screen.
     */
    public RewardedAd lowRewardedAd;
    public RewardedAd highRewardedAd;

    public AdView bannerView;
    public AdSize bannerSize;

    /**
     * Set when a load starts; the show and ready paths check these flags before starting another
     * load, so requests do not stack.
     */
    public boolean fullscreenLoading = false;
    public boolean videoLoading = false;

    public boolean lowVideoReady = false;
    public boolean highVideoReady = false;
    /**
     * Consecutive rewarded load failures, reset to 0 on success; onAdFailedToLoad turns it into
     * the retry delay.
     */
    public int videoRetryCount = 0;
    public int fullscreenRetryCount = 0;

    /**
     * Compared with the clock in isRewardedVideoReady, which starts a reload only when more than
     * 60000 ms have passed since this value.
     */
    public long lastVideoRetryTime = 0;

    /**
     * Callback of the rewarded ad now showing. It is nulled after its first result so it fires
     * once: true when a reward is earned, false when the ad closes without one or fails to show.
     */
    public Platform.Callback pendingRewardCallback = null;

    /**
     * Last visibility asked for through setBannerVisible, starting as shown; the banner's
     * onAdLoaded applies it again.
     */
    public boolean bannerVisible = true;

    /**
     * Must run before any load or show method, since they use activity and platform, and
     * loadBanner adds views to bannerContainer.
     */
    public void init(Activity activity, Platform platform, FrameLayout bannerFrameLayout){
        this.activity = activity;
        this.platform = platform;
        this.bannerContainer = bannerFrameLayout;

        // The completion listener is empty, and the loads below start right away without waiting
        // for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One try block covers all three loads, so an exception in loadBanner skips the
                // interstitial and rewarded loads; the exception is only printed.
                try{
                    loadBanner();
                    loadInterstitial();
                    loadRewardedVideo();

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });


    }

    public int bannerRetryCount = 0;
    /**
     * Builds a new AdView on each call, wraps it in a RelativeLayout added to bannerContainer,
     * pins it full width to the bottom and starts one load; the listener below handles the result.
     */
    public void loadBanner()
    {

        bannerView = new AdView(activity);

        bannerView.setAdUnitId("");

        bannerView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout layout = new RelativeLayout(activity);
        bannerContainer.addView(layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The layout was just created and not yet laid out, so its width here is 0 and
        // getAdaptiveBannerSize falls back to the screen width.
        bannerSize = getAdaptiveBannerSize(layout);
        bannerView.setAdSize(bannerSize);
        layout.addView(bannerView, params);

        // Keeps focus from reaching the ad's child views.
        bannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        bannerView.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Hidden first, then setBannerVisible posts the stored choice, so a hide asked for
                // before the load finished still holds.
                bannerView.setVisibility(View.GONE);

                setBannerVisible(bannerVisible);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);

                // INVISIBLE keeps the banner's layout space, unlike GONE; no banner reload is
                // started here.
                bannerView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

        });

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }

    /**
     * Starts one interstitial load into lowInterstitial and attaches callbacks that clear it when
     * shown and reload after it is dismissed.
     */
    public void loadInterstitial(){
        Log.d("ZenAds", "fullscreen low init");
        fullscreenLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        // Resetting the clock here also delays the next allowed interstitial: with the default
        // 100000 ms, a load started at time t means showInterstitial shows nothing before
        // t+100000.
        lastFullscreenTime = System.currentTimeMillis();
        InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.d("ZenAds", "fullscreen low loaded");
                        lowInterstitial = interstitialAd;
                        lowInterstitial.setFullScreenContentCallback(new FullScreenContentCallback(){

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("ZenAds", "onAdDismissedFullScreenContent");
                                // Dismissal starts the next load, so another interstitial is
                                // fetched for the next show.
                                loadInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("ZenAds", "onAdFailedToShowFullScreenContent");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("ZenAds", "onAdShowedFullScreenContent");
                                // Cleared once on screen so showInterstitial cannot show the same
                                // ad twice; the next one comes from the reload on dismissal.
                                lowInterstitial = null;
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ZenAds", loadAdError.getMessage());
                        lowInterstitial = null;
                        // A failed load clears the slot and starts another load at once.
                        loadInterstitial();
                    }
                }
        );



    }

    /**
     * Loads one rewarded ad into lowRewardedAd; on failure it schedules a retry whose delay grows
     * with videoRetryCount.
     */
    public void loadRewardedVideo(){

        Log.d("ZenAds", "video low init");
        videoLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Log.d("ZenAds", "video low load");
                // Success resets the failure count, so the next failure waits 10 s again.
                videoRetryCount = 0;
                lowVideoReady = true;
                lowRewardedAd = rewardedAd;

                lowRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("ZenAds", "onAdDismissedFullScreenContent");
                        // pendingRewardCallback is already null if the reward was earned, so this
                        // false reaches only callers whose ad closed without a reward.
                        if(pendingRewardCallback!=null) {
                            pendingRewardCallback.onResult(false);
                            pendingRewardCallback = null;
                        }

                        // Only dismissal starts the next load here; a failure to show just reports
                        // false.
                        loadRewardedVideo();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("ZenAds", "onAdFailedToShowFullScreenContent");
                        if(pendingRewardCallback!=null) {
                            pendingRewardCallback.onResult(false);
                            pendingRewardCallback = null;
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("ZenAds", "onAdShowedFullScreenContent");
                        // Cleared once on screen, so a shown ad is not offered again and the low
                        // slot reads as empty until the next load lands.
                        lowRewardedAd = null;
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("ZenAds", loadAdError.getMessage());
                lowRewardedAd = null;
                lowVideoReady = false;
                videoRetryCount++;
                // Timer.schedule takes seconds, so the delay is videoRetryCount*10: failures one
                // to three wait 10, 20 and 30 s; the fourth makes the count 4, which is clamped to
                // 10, so it and each later failure wait 100 s (11 is clamped back to 10).
                if(videoRetryCount > 3)
                {
                    videoRetryCount = 10;
                }
                // Retry later, with a longer delay after repeated failures
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // Timer tasks do not run on the Android UI thread, so the reload is posted
                        // back to it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadRewardedVideo();

                                Log.d("ZenAds", "onRewardedVideoAdFailedToLoad LoadAdsAgain after " + videoRetryCount*5);
                            }
                        });
                    }
                }, videoRetryCount * 10);


            }



        });


    }

    /**
     * True if a high rewarded ad is held, otherwise true only when lowRewardedAd is set. On the
     * low path it may also post a reload when no load is flagged as running and over 60000 ms have
     * passed since lastVideoRetryTime.
     */
    public boolean isRewardedVideoReady(){

        if(highRewardedAd != null)
        {
            return true;
        }
        else {
            // Example: with lastVideoRetryTime at 0 the elapsed time is the whole clock value, so
            // the time test passes and only videoLoading decides.
            if (!videoLoading && (System.currentTimeMillis() - lastVideoRetryTime > 60000)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardedVideo();
                    }
                });
            }
            if(lowRewardedAd == null)
                return false;
            return true;
        }

    }

    /**
     * Shows a rewarded ad on the UI thread and reports to callback at most once: true through the
     * reward listener, false when no ad is loaded, and for the low ad also false when it closes
     * without a reward or fails to show.
     */
    public void showRewardedVideo(final Platform.Callback callback){
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (highRewardedAd != null) {
                                           Log.d("ZenAds", "video high show");
                                           // Stored before show because the content callbacks only
                                           // see the field and report through it.
                                           pendingRewardCallback = callback;
                                           highRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                               @Override
                                               public void onUserEarnedReward(RewardItem rewardItem) {
                                                   // The null check makes the reward count once;
                                                   // clearing the field stops the dismissal callback
                                                   // from sending false afterwards.
                                                   if(pendingRewardCallback!=null) {
                                                       pendingRewardCallback.onResult(true);
                                                       platform.logEvent("videoReward_show");
                                                       pendingRewardCallback = null;
                                                   }

                                               }
                                           });

                                       } else {
                                           // No ad at all: the caller gets false at once, and a
                                           // load starts unless one is flagged as running.
                                           if (lowRewardedAd == null) {
                                               Log.d("ZenAds", "video not ready");
                                               if (!videoLoading) {
                                                   loadRewardedVideo();
                                               }
                                               if (callback != null)
                                                   callback.onResult(false);
                                               pendingRewardCallback = null;
                                           } else {
                                               Log.d("ZenAds", "video low show");
                                               pendingRewardCallback = callback;
                                               lowRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                                   @Override
                                                   public void onUserEarnedReward(RewardItem rewardItem) {
                                                       if (pendingRewardCallback != null) {
                                                           pendingRewardCallback.onResult(true);
                                                           platform.logEvent("videoReward_show");
                                                           pendingRewardCallback = null;
                                                       }
                                                   }
                                               });
                                           }
                                       }

                                   }
                               }
        );
    }

    public void showInterstitial(){

        // Read on the calling thread before posting; the value is in ms and is 100000 when the
        // remote key is empty or not an int.
        long interval = platform.getRemoteInt("fullscreenTime", 100000);

        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       // Inside the interval nothing happens, not even a load.
                                       // Example: interval 100000 and last show at 0, a call at
                                       // 60000 is skipped, while a call at 120000 shows an ad if
                                       // one is held.
                                       if( System.currentTimeMillis() - lastFullscreenTime > interval) {
                                           if (highInterstitial != null) {
                                               highInterstitial.show(activity);
                                               // Restarting the clock at show puts the next
                                               // interstitial at least one full interval after this
                                               // one.
                                               lastFullscreenTime = System.currentTimeMillis();
                                               Log.d("ZenAds", "fullscreenshow high");
                                               platform.logEvent("fullscreenshow_high");
                                           } else if (lowInterstitial != null) {
                                               lowInterstitial.show(activity);
                                               lastFullscreenTime = System.currentTimeMillis();
                                               Log.d("ZenAds", "fullscreenshow low");
                                               platform.logEvent("fullscreenshow");
                                           } else {
                                               // No ad once the interval has passed: start a load
                                               // unless one is flagged; loadInterstitial also
                                               // resets lastFullscreenTime, so the next show waits
                                               // another full interval.
                                               if (!fullscreenLoading) {
                                                   loadInterstitial();
                                               }
                                               Log.d("ZenAds", "The interstitial ad wasn't ready yet.");
                                           }

                                       }
                                   }
                               }
        );
    }


    public void setBannerVisible(final boolean visible)
    {
        // Callable from any thread; the visibility change is posted to the UI thread. The
        // request is kept in bannerVisible for banners that finish loading later.
        bannerVisible = visible;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(visible)
                {
                    bannerView.setVisibility(View.VISIBLE);
                }
                else
                {
                    bannerView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Same as showRewardedVideo; GameBridge.showVideoAd calls this.
     */
    public void showVideoAd(Platform.Callback callback){
        showRewardedVideo(callback);
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, using the layout width
     * converted from pixels to dp.
     */
    public final AdSize getAdaptiveBannerSize(RelativeLayout layout) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = layout.getWidth();
        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels to dp: a 1080 px wide screen at density 2.75 gives 392.7, cut to 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
