/*
 * Robolectric tests of the main screen's language, feedback, contact and share buttons. setUp
 * resets StandInStore and builds MainActivity. Each test taps through tap(), which moves the main
 * looper clock on by a second before the click and drains it afterwards. The test then checks the
 * dialog shown, the stored preference or the next started intent. tearDown puts the JVM default
 * locale back to US, so a language switch in one test cannot carry into the next.
 */
package com.prilavex.swissclock.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.StandInStore;
import com.prilavex.swissclock.R;

import databinding.ActivityMainBinding;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The language, feedback, contact and share items of the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;
    private MainActivity main;

    @Before
    public void setUp() {
        // StandInStore is reset before the activity is built, so state left from an earlier test
        // cannot shape this one.
        StandInStore.reset();
        context = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
    }

    /** Taps a button the way a user does, past the screen's 500 ms double-tap guard. */
    private Intent tap(View button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Gives the intent the click started, or null if it started none; reading it takes it off
        // Robolectric's queue, so each started intent is seen once.
        return shadowOf(main).getNextStartedActivity();
    }

    private ActivityMainBinding binding() {
        return (ActivityMainBinding) main.getBinding();
    }

    @Test
    public void choosingALanguageSavesItAndRestartsTheScreenInIt() {
        tap(binding().btnClockLanguage);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the list entry at position 1, which the asserts below expect to be stored as
        // language 1 and to restart the screen in German ("de").
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read through SplashActivityTest.repository rather than the activity's fields, so the
        // check is on the stored preference.
        assertEquals(1, SplashActivityTest.repository(context).preferenceAccessor.getLanguage());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Builds a fresh activity from the restart intent, as the system would, and checks the
        // locale of its configuration.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void choosingTheSameLanguageChangesNothing() {
        tap(binding().btnClockLanguage);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK is pressed with no entry picked. The dialog closes, but no language key is written,
        // nothing is started and the screen keeps running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        prefs.PreferenceAccessor accessor = SplashActivityTest.repository(context).preferenceAccessor;
        assertFalse(accessor.preferences.contains(accessor.languageKey));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void feedbackMailsTheDeviceLinesToAMailApp() {
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        // Registers a made-up mail activity with a SENDTO/mailto filter, so the feedback intent
        // resolves to a mail app and goes out directly rather than through a chooser.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mailApp, filter);
        Intent mail = tap(binding().btnFeedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{context.getString(R.string.contact_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(context.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is followed by five newlines (four empty lines) and then the device lines; the
        // text must end with the version code 49.
        assertTrue(text.startsWith(context.getString(R.string.email_body) + "\n\n\n\n\nModel :" + Build.MODEL + "\n"));
        assertTrue(text.endsWith("SDK_INT :" + Build.VERSION.SDK_INT + "\nRELEASE :" + Build.VERSION.RELEASE + "\nVERSION_CODE :49"));
    }

    @Test
    public void contactWithoutAMailAppOffersThePlainTextShare() {
        // No mailto handler is registered here, so the screen falls back to a chooser around a
        // text/plain SEND. That SEND uses email_subject, where feedback uses feedback_subject.
        Intent chooser = tap(binding().btnContactUs);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertArrayEquals(new String[]{context.getString(R.string.contact_email)}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(context.getString(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(context.getString(R.string.email_body), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareOffersTheStoreLinkOfThisApp() {
        Intent chooser = tap(binding().btnShareOnSocialMedia);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(context.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the store URL string with the package name appended directly.
        assertEquals(context.getString(R.string.app_play_store_url) + context.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
