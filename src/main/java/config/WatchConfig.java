package config;

import android.content.SharedPreferences;
import android.graphics.Color;

import prefs.PreferenceAccessor;

/**
 * The clock settings as read from the preferences. The renderers, HandRenderer and TimeAnnouncer
 * read these fields on every frame; reload() reads them all again after a preference changed.
 */
public final class WatchConfig {

    public final PreferenceAccessor preferenceAccessor;

    // Dial
    /** Font index for FontLoader, 0 to 5. */
    public int font;
    public int tickColor;
    /** Colour and text of the label drawn above the hub. */
    public int labelColor;
    public String label;
    public int dateColor;
    public boolean showDate;
    public int timeColor;
    public boolean showDigitalTime;

    // Hands
    public int handColor;
    /** Colour of the hand highlights, the second hand and the hub. */
    public int accentColor;
    /** Draws the highlight band inside the hour and minute hands. */
    public boolean handHighlight;
    /** Draws the short tails opposite the hands. */
    public boolean showTails;
    /** 1 adds a dot at the tip of the second hand. */
    public int secondHandStyle;
    /** Hand shape, 1 to 6; any other value is the rounded tip. */
    public int handStyle;
    public boolean showSecondHand;

    // Position and size, language
    /** Offset of the clock centre, -100 to 100 percent of the free room. */
    public float clockPositionX;
    public float clockPositionY;
    /** Clock size in percent of the screen's square. */
    public int clockSizePercent;
    /** Index of the chosen language in R.array.clock_language. */
    public int language;
    /** Set by the app, not stored: the main screen is restarted when one of them is true. */
    public boolean restartRequired;
    public boolean localeChanged;

    // Speaking the time
    public boolean twelveHour;
    public boolean speakingEnabled;
    /** "H:mm" bounds of the daily window for spoken announcements. */
    public String startTime;
    public String endTime;
    public boolean speakEvery5;
    public boolean speakEvery10;
    public boolean speakEvery15;
    public boolean speakEvery20;
    public boolean speakEvery25;
    public boolean speakEvery30;
    public boolean speakEvery45;
    public boolean speakEvery50;
    public boolean speakOnHour;

    public WatchConfig(PreferenceAccessor preferenceAccessor) {
        // The accessor must be set before reload(), which reads it, so every field holds a value
        // once the object is built.
        this.preferenceAccessor = preferenceAccessor;
        reload();
    }

    /** Reads every stored setting again. */
    public final void reload() {
        // restartRequired and localeChanged are never read here, so a reload keeps their values.
        // Each getter returns the default only when the key is absent. A key stored with another
        // type throws ClassCastException.
        PreferenceAccessor keys = preferenceAccessor;
        SharedPreferences prefs = keys.preferences;
        font = prefs.getInt(keys.fontKey, 0);
        tickColor = prefs.getInt(keys.tickColorKey, Color.BLACK);
        labelColor = prefs.getInt(keys.labelColorKey, Color.BLACK);
        // A stored empty label stays empty; the default "SWISS" is used only when no label was
        // ever saved.
        label = prefs.getString(keys.labelKey, "SWISS");
        dateColor = prefs.getInt(keys.dateColorKey, Color.BLACK);
        showDate = prefs.getBoolean(keys.showDateKey, true);
        timeColor = prefs.getInt(keys.timeColorKey, Color.BLACK);
        showDigitalTime = prefs.getBoolean(keys.showDigitalTimeKey, true);

        handColor = prefs.getInt(keys.handColorKey, Color.BLACK);
        // By default everything is black except the accent, which is red.
        accentColor = prefs.getInt(keys.accentColorKey, Color.RED);
        handHighlight = prefs.getBoolean(keys.handHighlightKey, true);
        showTails = prefs.getBoolean(keys.showTailsKey, true);
        secondHandStyle = prefs.getInt(keys.secondHandStyleKey, 0);
        // The default 0 lies outside 1 to 6, so a fresh install draws the rounded tip.
        handStyle = prefs.getInt(keys.handStyleKey, 0);
        showSecondHand = prefs.getBoolean(keys.showSecondHandKey, true);

        // Both offsets default to 0, which puts the clock in the centre.
        clockPositionX = prefs.getFloat(keys.clockPositionXKey, 0f);
        clockPositionY = prefs.getFloat(keys.clockPositionYKey, 0f);
        // The default of 100 fills the screen's square.
        clockSizePercent = prefs.getInt(keys.clockSizePercentKey, 100);
        // The language comes from the accessor's own getter, not straight from the preferences.
        language = keys.getLanguage();

        twelveHour = prefs.getBoolean(keys.twelveHourKey, true);
        // Speaking is off by default; among the interval flags below, only speakOnHour defaults to
        // true.
        speakingEnabled = prefs.getBoolean(keys.speakingEnabledKey, false);
        // The defaults 0:00 to 23:59 cover the whole day up to its last minute.
        startTime = prefs.getString(keys.startTimeKey, "0:00");
        endTime = prefs.getString(keys.endTimeKey, "23:59");
        speakEvery5 = prefs.getBoolean(keys.speakEvery5Key, false);
        speakEvery10 = prefs.getBoolean(keys.speakEvery10Key, false);
        speakEvery15 = prefs.getBoolean(keys.speakEvery15Key, false);
        speakEvery20 = prefs.getBoolean(keys.speakEvery20Key, false);
        speakEvery25 = prefs.getBoolean(keys.speakEvery25Key, false);
        speakEvery30 = prefs.getBoolean(keys.speakEvery30Key, false);
        speakEvery45 = prefs.getBoolean(keys.speakEvery45Key, false);
        speakEvery50 = prefs.getBoolean(keys.speakEvery50Key, false);
        speakOnHour = prefs.getBoolean(keys.speakOnHourKey, true);
    }
}
