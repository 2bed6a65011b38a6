package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceAccessor;

import util.TrigUtil;

/**
 * The app-open ad shows only while fresh (under four hours), only over an allowed activity (the
 * splash screen) and never for a premium user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {

    /** Carries the simple name of the one allowed activity. */
    public static class SplashActivity extends Activity {
    }

    private AppOpenAdManager manager;

    @Before
    public void setUp() {
        // isShowingAd is static and outlives each test, so it is reset here. A leftover true would
        // block every show.
        AppOpenAdManager.isShowingAd = false;
        manager = (AppOpenAdManager) TrigUtil.generatedComponent(RuntimeEnvironment.getApplication()).appOpenAdManager.get();
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Every test starts from a loaded ad.
        assertNotNull(manager.appOpenAd);
    }

    /** Whether the held ad, loaded the given time ago, is shown (a shown ad closes at once and is dropped). */
    private boolean shows(Class<? extends Activity> over, long loadedAgoMillis, boolean fromLifecycle) {
        // Brings up the activity the ad would be shown over.
        Robolectric.buildActivity(over).setup();
        // Backdates the load; 14400000 ms is four hours, so 14400000 - 60000 is one minute inside
        // the limit.
        manager.loadTime = new Date().getTime() - loadedAgoMillis;
        AppOpenAd held = manager.appOpenAd;
        if (fromLifecycle) {
            // fromLifecycle goes through the app-foreground callback; otherwise showAdIfAvailable
            // is called directly with no listener.
            manager.onResume(ProcessLifecycleOwner.get());
        } else {
            manager.showAdIfAvailable(null);
        }
        // An ad still held, and the same one, means nothing was shown.
        if (manager.appOpenAd != null) {
            assertSame(held, manager.appOpenAd);
            return false;
        }
        // Runs the show's callbacks: the ad closes and a new load starts before the next call.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    @Test
    public void showsOnlyWithinFourHours() {
        assertTrue(shows(SplashActivity.class, 14400000L - 60000L, false));
        // Exactly four hours is already too old; the limit is strict.
        assertFalse(shows(SplashActivity.class, 14400000L, false));
        // The stale ad is replaced by a new load.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(SplashActivity.class, 0L, false));
    }

    @Test
    public void showsOnlyOverAnAllowedActivity() {
        // A plain Activity's simple name is not an allowed one.
        assertFalse(shows(Activity.class, 0L, false));
        assertTrue(shows(SplashActivity.class, 0L, false));
    }

    @Test
    public void noAppOpenAdForAPremiumUser() {
        SharedPreferences preferences = (SharedPreferences) TrigUtil.generatedComponent(RuntimeEnvironment.getApplication()).sharedPreferences.get();
        new PreferenceAccessor(preferences).setPurchased(true);
        assertFalse(shows(SplashActivity.class, 0L, true));
        // With the purchase cleared the same path shows again, so the false above came from the
        // premium check alone.
        new PreferenceAccessor(preferences).setPurchased(false);
        assertTrue(shows(SplashActivity.class, 0L, true));
    }
}
