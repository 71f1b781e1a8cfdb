// Plain stand-in for Google Mobile Ads' AdView: a real (empty) ViewGroup the size of its AdSize, whose
// loadAd reports onAdLoaded, or onAdFailedToLoad while MobileAds.failNextLoads is above 0, on the main Looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The ID is ignored here, so loadAd works without one; the SDK's AdView keeps it and throws
     * from loadAd when it was never set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final LoadAdError error = MobileAds.nextLoadError();
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) return;
                if (error != null) adListener.onAdFailedToLoad(error);
                else adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.getWidth() * density), widthMeasureSpec),
                resolveSize(Math.round(adSize.getHeight() * density), heightMeasureSpec));
    }
}
