/*
 * A single test. It wraps promptHelper's review manager so that each launchReviewFlow is recorded
 * and then passed on, and starts MainActivity. It then sets the stored last-prompt time to 11 and
 * then 13 minutes ago, restarting the activity after each. No launch is expected on the first
 * start or after 11 minutes; exactly one, with this activity, is expected after 13.
 */
package com.prilavex.swissclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.StandInStore;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.PreferenceAccessor;

import review.AppUpdateReviewManager;

/** The review prompt comes on a start 12 minutes after the first stored start, not before. */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    @Test
    public void reviewFlowIsLaunchedTwelveMinutesAfterTheFirstStart() {
        StandInStore.reset();
        Context context = RuntimeEnvironment.getApplication();
        AppUpdateReviewManager prompt = SplashActivityTest.repository(context).promptHelper;
        ReviewManager play = prompt.reviewManager;
        List<Activity> launched = new ArrayList<>();
        // Both calls are passed to the original manager so the flow still runs; only the launching
        // activity is recorded.
        prompt.reviewManager = new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return play.requestReviewFlow();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                launched.add(activity);
                return play.launchReviewFlow(activity, reviewInfo);
            }
        };
        PreferenceAccessor accessor = SplashActivityTest.repository(context).preferenceAccessor;

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first start must store a non-zero prompt time and must launch nothing.
        long firstStart = accessor.preferences.getLong(accessor.lastPromptKey, 0L);
        assertNotEquals(0L, firstStart);
        assertEquals(List.of(), launched);

        // 11 minutes is under the 12-minute gap, so the pause, stop and restart cycle must launch
        // nothing.
        accessor.preferences.edit().putLong(accessor.lastPromptKey, System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(11)).apply();
        controller.pause().stop().restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), launched);

        // 13 minutes is past the 12-minute gap, so this restart must launch the flow once, with
        // this activity.
        accessor.preferences.edit().putLong(accessor.lastPromptKey, System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(13)).apply();
        controller.pause().stop().restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(controller.get()), launched);
    }
}
