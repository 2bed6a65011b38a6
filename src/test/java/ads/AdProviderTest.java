/*
 * Robolectric tests drive an AdProvider wired to a real ConsentManager and record each action code
 * the provider reports. The helpers idle the main looper after each request, so that posted
 * callbacks finish before the assertions run.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adconfig.AdConfig;
import app.ads.ConsentManager;

/** The interstitial and banner rules: none before consent, the action after the ad. */
@RunWith(RobolectricTestRunner.class)
public class AdProviderTest {

    private Activity activity;
    private ConsentManager consentManager;
    private AdProvider adProvider;
    /**
     * Receives, in order, every code passed to the provider's action listener.
     */
    private final List<Integer> actions = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        consentManager = new ConsentManager(context);
        adProvider = new AdProvider(context, new AdConfig("", "", "", "", 0, 0, null, null, "", "", ""), consentManager);
        adProvider.actionListener = actions::add;
    }

    private void giveConsent() {
        // The callback is empty; idling the looper afterwards is what lets the consent update
        // complete before the test continues.
        consentManager.requestConsentUpdate(activity, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Readiness is read only after the looper is idled, so it reflects a finished load.
     */
    private boolean loadsAd() {
        adProvider.loadInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return adProvider.isAdReady(activity);
    }

    @Test
    public void noAdBeforeConsent() {
        // The same provider fails to load before consent and succeeds after it, so only consent is
        // the gate.
        assertFalse(loadsAd());
        giveConsent();
        assertTrue(loadsAd());
    }

    @Test
    public void actionRunsOnceTheAdCloses() {
        giveConsent();
        FrameLayout banner = new FrameLayout(activity);
        adProvider.loadBanner(banner);
        // A loaded banner puts exactly one child view into the container.
        assertEquals(1, banner.getChildCount());
        assertTrue(loadsAd());
        // Showing the ad with action code 0 must report that code once.
        adProvider.showAd(0, activity);
        assertEquals(List.of(0), actions);
        // The ad was shown (and so used up); the next one is loaded for the next action.
        assertTrue(adProvider.interstitialAd == null);
        // The reload starts after the ad is used up; idling lets it finish so a new ad is ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adProvider.isAdReady(activity));
    }
}
