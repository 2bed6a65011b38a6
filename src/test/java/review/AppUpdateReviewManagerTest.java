package review;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** showPrompt asks Play for a review flow and launches it over the activity. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateReviewManagerTest {

    @Test
    public void showPromptLaunchesTheReviewFlow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReviewManager play = ReviewManagerFactory.create(activity);
        Activity[] launchedOver = new Activity[1];
        AppUpdateReviewManager manager = new AppUpdateReviewManager();
        manager.reviewManager = new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return play.requestReviewFlow();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity over, ReviewInfo reviewInfo) {
                launchedOver[0] = over;
                return play.launchReviewFlow(over, reviewInfo);
            }
        };
        manager.showPrompt(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, launchedOver[0]);
    }
}
