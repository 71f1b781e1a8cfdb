// Plain stand-in for Play Core's ReviewManagerFactory: a ReviewManager whose requestReviewFlow
// returns a completed Task with a new ReviewInfo.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                // Always succeeds and contacts nothing, unlike Play Core's request, which can
                // fail.
                return Tasks.forResult(new ReviewInfo());
            }
        };
    }
}
