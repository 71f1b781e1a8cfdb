// Plain stand-in for Play Core's ReviewManager: requests an in-app review flow.
package com.google.android.play.core.review;

import com.google.android.gms.tasks.Task;

public interface ReviewManager {

    Task<ReviewInfo> requestReviewFlow();
}
