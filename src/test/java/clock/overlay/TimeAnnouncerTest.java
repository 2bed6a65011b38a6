/*
 * Builds a TimeAnnouncer on the application's shared preferences, with Robolectric's
 * text-to-speech shadow behind it, and sets a speaking window of 8:00 to 20:30 in 24-hour form.
 * Before each call to announceIfDue, the test moves the wall clock by replacing the default time
 * zone. Each case compares the text the shadow last recorded, or null when nothing was said.
 * setWallClock is public static and other tests use it to place the clock; the original zone is
 * restored after every test.
 */
package clock.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import config.WatchConfig;

import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import prefs.PreferenceAccessor;

/** The time is spoken at a matching minute inside the daily window, and only there. */
@RunWith(RobolectricTestRunner.class)
public class TimeAnnouncerTest {

    /**
     * One day in milliseconds, 86 400 000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final TimeZone defaultZone = TimeZone.getDefault();
    private TimeAnnouncer announcer;
    private WatchConfig settings;

    /**
     * Moves the wall clock (the default time zone, which Calendar reads) to hour:minute:second
     * plus 300 ms.
     */
    public static void setWallClock(int hour, int minute, int second) {
        // Milliseconds since midnight of the wanted time: 10:30:00 gives (630 * 60) * 1000 + 300 =
        // 37 800 300.
        long target = ((hour * 60L + minute) * 60L + second) * 1000L + 300L;
        // floorMod keeps the shift from the current UTC time of day to the target within 0 to DAY
        // - 1, even when the target is earlier in the day.
        long offset = Math.floorMod(target - new Date().getTime(), DAY);
        // A shift over half a day becomes the equivalent negative one, so the zone stays within 12
        // hours of UTC; the extra 300 ms leaves about 700 ms before the set second ends.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > DAY / 2 ? offset - DAY : offset), "wall"));
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        settings = new WatchConfig(new PreferenceAccessor(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)));
        announcer = new TimeAnnouncer(context, settings);
        // Drains what the constructor posted to the main looper before the settings below are set.
        ShadowLooper.idleMainLooper();
        // The fields are set after the announcer is built; the tests change them between calls and
        // expect the next call to use them.
        settings.speakingEnabled = true;
        settings.twelveHour = false;
        settings.startTime = "8:00";
        settings.endTime = "20:30";
        settings.speakOnHour = false;
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    private String spokenAt(int hour, int minute, int second) {
        // The last text is cleared first, so a call that says nothing returns null instead of the
        // previous text.
        ShadowTextToSpeech tts = shadowOf(announcer.tts);
        tts.clearLastSpokenText();
        setWallClock(hour, minute, second);
        announcer.announceIfDue();
        return tts.getLastSpokenText();
    }

    @Test
    public void speaksAtMatchingMinuteInsideTheWindowOnly() {
        settings.speakEvery15 = true;
        assertEquals("10:30", spokenAt(10, 30, 0));
        // 20:30 is the end of the window and still speaks, and second 1 of a matching minute still
        // speaks; second 2 does not, and neither does a time outside the window, such as 7:45 or
        // 20:45.
        assertEquals("20:30", spokenAt(20, 30, 1));
        assertNull(spokenAt(10, 30, 2));
        assertNull(spokenAt(10, 31, 0));
        assertNull(spokenAt(7, 45, 0));
        assertNull(spokenAt(20, 45, 0));
        settings.speakingEnabled = false;
        assertNull(spokenAt(10, 30, 0));
    }

    @Test
    public void everyNMinutesAndOnTheHour() {
        settings.speakEvery10 = true;
        assertEquals("09:20", spokenAt(9, 20, 0));
        assertNull(spokenAt(9, 25, 0));
        settings.speakEvery10 = false;
        settings.speakEvery45 = true;
        assertEquals("09:45", spokenAt(9, 45, 0));
        assertNull(spokenAt(9, 30, 0));
        settings.speakEvery45 = false;
        // With no interval set and speakOnHour off, a full hour stays silent.
        assertNull(spokenAt(15, 0, 0));
        settings.speakOnHour = true;
        settings.twelveHour = true;
        // toUpperCase accepts the AM/PM marker in either case.
        assertEquals("03:00 PM", spokenAt(15, 0, 0).toUpperCase());
    }

    @Test
    public void theDeviceLanguageIsSpokenWhenTheEngineHasItWithItsCountry() {
        Locale device = Locale.getDefault();
        // The default locale is switched to France and restored in finally, so later tests see the
        // device locale again.
        Locale.setDefault(Locale.FRANCE);
        try {
            // The shadow engine reports France as available only after this call.
            ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
            TimeAnnouncer french = new TimeAnnouncer(RuntimeEnvironment.getApplication(), settings);
            // The engine reports that it is ready.
            shadowOf(french.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals(Locale.FRANCE, shadowOf(french.tts).getCurrentLanguage());
        } finally {
            Locale.setDefault(device);
        }
    }
}
