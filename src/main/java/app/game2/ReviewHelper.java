/*
 * Creates a Play in-app review manager for the activity and starts requesting review info at
 * construction, keeping the pending Task<ReviewInfo> in a public field for callers.
 */
package app.game2;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class ReviewHelper {

    public Activity activity;
    public ReviewManager reviewManager;
    public Task<ReviewInfo> reviewInfoTask;

    public ReviewHelper(Activity activity) {
        this.activity = activity;
        this.reviewManager = ReviewManagerFactory.create(activity);
        this.reviewInfoTask = reviewManager.requestReviewFlow();
    }
}
