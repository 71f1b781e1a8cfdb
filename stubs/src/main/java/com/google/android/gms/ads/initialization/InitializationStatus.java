// Plain stand-in for Google Mobile Ads' InitializationStatus: the type only.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
