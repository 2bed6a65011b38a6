/*
 * Wraps one SharedPreferences and names the key for each stored setting, so every reader uses the
 * same strings. WatchConfig.reload reads most keys directly through preferences; only the language
 * and the purchase flag have accessor methods here. WatchConfig does not read the screen saver,
 * prompt or purchase keys.
 */
package prefs;

import android.content.SharedPreferences;

/**
 * The app's preferences file with the key of every stored setting. The keys the older versions
 * of the app used are kept, so their stored values still apply.
 */
public final class PreferenceAccessor {

    public final SharedPreferences preferences;

    // Clock face (WatchConfig)
    public final String fontKey = "font";
    public final String tickColorKey = "tickcolor";
    public final String labelColorKey = "labelcolor";
    public final String labelKey = "label";
    public final String dateColorKey = "datecolor";
    public final String showDateKey = "showdate";
    public final String timeColorKey = "timecolor";
    public final String showDigitalTimeKey = "showdigitaltime";
    public final String handColorKey = "handcolor";
    /**
     * The stored name differs from the field name. Changing the string would leave accent colours
     * saved earlier unread, and the default would apply instead.
     */
    public final String accentColorKey = "secondcolor";
    public final String handHighlightKey = "handhighlight";
    public final String showTailsKey = "showtails";
    public final String secondHandStyleKey = "secondhandstyle";
    public final String handStyleKey = "handstyle";
    public final String showSecondHandKey = "showsecond";
    /**
     * These are read with getFloat, so they must be written with putFloat; a value stored as
     * another type makes the read throw ClassCastException.
     */
    public final String clockPositionXKey = "clockDx";
    public final String clockPositionYKey = "clockDy";
    public final String clockSizePercentKey = "clocksize";
    public final String languageKey = "language";

    // Speaking the time (WatchConfig, TimeAnnouncer)
    public final String twelveHourKey = "is12hr";
    public final String speakingEnabledKey = "speektimeperiodically";
    public final String startTimeKey = "speakstarttime";
    public final String endTimeKey = "speakendtime";
    public final String speakEvery5Key = "speakevery5";
    public final String speakEvery10Key = "speakevery10";
    public final String speakEvery15Key = "speakevery15";
    public final String speakEvery20Key = "speakevery20";
    public final String speakEvery25Key = "speakevery25";
    public final String speakEvery30Key = "speakevery30";
    public final String speakEvery45Key = "speakevery45";
    public final String speakEvery50Key = "speakevery50";
    public final String speakOnHourKey = "speakonhour";

    // Screen saver, prompts and purchase
    public final String screenSaverClockKey = "screensaverclock";
    public final String screenSaverEnabledKey = "screensaverenable";
    public final String lastPromptKey = "lastPromptTime";
    public final String settingsPromptTimeKey = "settingsPromptTime";
    public final String purchaseKey = "appPurchase";

    public PreferenceAccessor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Index of the chosen language in R.array.clock_language; 0 when none was chosen. */
    public final int getLanguage() {
        return preferences.getInt(languageKey, 0);
    }

    public final boolean isPurchased() {
        // Defaults to false when nothing is stored, so a fresh install counts as not purchased.
        return preferences.getBoolean(purchaseKey, false);
    }

    public final void setPurchased(boolean purchased) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so isPurchased returns the new value even before the write finishes.
        preferences.edit().putBoolean(purchaseKey, purchased).apply();
    }
}
