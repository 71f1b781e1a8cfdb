// Plain stand-in for Google Mobile Ads' RewardItem: the type only (the reward a rewarded ad grants).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
