/*
 * Takes fifteen references in its constructor and keeps them in public final fields, so callers
 * read the objects straight off the instance and no field can be swapped afterwards. Apart from
 * the constructor, isPremium is its only method, and it defers to the preference accessor.
 */
package repository;

import app.ads.ConsentManager;
import app.clock.ClockFaceRenderer;
import app.clock.ClockFaceRenderer2;
import app.clock.HandRenderer;
import app.clock.WatchFaceRenderer;
import app.clock.WatchFaceRenderer2;
import app.clock.WatchFaceRenderer3;
import app.clock.WatchFaceRenderer4;

import ads.AdProvider;

import clock.overlay.CenteredBitmapDrawer;
import clock.overlay.FontLoader;
import clock.overlay.TimeAnnouncer;

import config.WatchConfig;

import prefs.PreferenceAccessor;

import review.AppUpdateReviewManager;

/**
 * The app-wide objects, one instance shared by every screen, service and widget (built by
 * LazyProvider case 3). The six clocks are the six renderers, in clock order One to Six.
 */
public final class CommonRepository {

    public final ConsentManager consentManager;
    /**
     * Holds the Play review and in-app update helper under this field name.
     */
    public final AppUpdateReviewManager promptHelper;
    public final AdProvider adManager;
    /**
     * Besides backing isPremium, other code reads its preferences and keys through this field,
     * such as the screen saver's stored clock page and the screen-saver switch.
     */
    public final PreferenceAccessor preferenceAccessor;
    /**
     * The screen saver reads it on every tick for dial size and position, and the service restart
     * check reads its speakingEnabled flag.
     */
    public final WatchConfig settings;
    public final TimeAnnouncer timeAnnouncer;
    public final FontLoader fontLoader;
    public final HandRenderer handRenderer;
    public final CenteredBitmapDrawer bitmapDrawer;
    /**
     * These six fields each have a distinct renderer type, so a caller that picks a clock by
     * number has to branch over all six.
     */
    public final WatchFaceRenderer firstClock;
    public final WatchFaceRenderer2 secondClock;
    public final WatchFaceRenderer3 thirdClock;
    public final WatchFaceRenderer4 fourthClock;
    public final ClockFaceRenderer fifthClock;
    public final ClockFaceRenderer2 sixthClock;

    /**
     * Arguments are stored exactly as given, with no null checks, so every holder of this shared
     * instance works with these same objects.
     */
    public CommonRepository(ConsentManager consentManager, AppUpdateReviewManager promptHelper,
                            AdProvider adManager, PreferenceAccessor preferenceAccessor,
                            WatchConfig settings, TimeAnnouncer timeAnnouncer, FontLoader fontLoader,
                            HandRenderer handRenderer, CenteredBitmapDrawer bitmapDrawer,
                            WatchFaceRenderer firstClock, WatchFaceRenderer2 secondClock,
                            WatchFaceRenderer3 thirdClock, WatchFaceRenderer4 fourthClock,
                            ClockFaceRenderer fifthClock, ClockFaceRenderer2 sixthClock) {
        this.consentManager = consentManager;
        this.promptHelper = promptHelper;
        this.adManager = adManager;
        this.preferenceAccessor = preferenceAccessor;
        this.settings = settings;
        this.timeAnnouncer = timeAnnouncer;
        this.fontLoader = fontLoader;
        this.handRenderer = handRenderer;
        this.bitmapDrawer = bitmapDrawer;
        this.firstClock = firstClock;
        this.secondClock = secondClock;
        this.thirdClock = thirdClock;
        this.fourthClock = fourthClock;
        this.fifthClock = fifthClock;
        this.sixthClock = sixthClock;
    }

    /** True once the upgrade has been bought; a premium user sees no ads and no upgrade button. */
    public final boolean isPremium() {
        // Asks the accessor on every call instead of caching the answer here, so a purchase
        // recorded through the same accessor is seen at the next call.
        return preferenceAccessor.isPurchased();
    }
}
