package util;

/**
 * Static helpers of the app. Geometry: a point on a circle about a centre, with the angle in
 * radians measured clockwise from twelve o'clock (the screen's y axis points down), so that it
 * matches a hand drawn pointing up and turned with Matrix.postRotate.
 */
public final class TrigUtil {

    private TrigUtil() {
    }

    /** The app's wiring, which the application builds once at start. */
    public static app.di.AppComponent generatedComponent(android.content.Context context) {
        return ((com.prilavex.swissclock.AppSwissClocks) context.getApplicationContext()).generatedComponent();
    }

    /** x of the point at the given angle and radius from the centre: centre + radius * sin(angle). */
    public static float pointX(float angle, float radius, float center) {
        return center + radius * (float) Math.sin(angle);
    }

    /** y of the point at the given angle and radius from the centre: centre - radius * cos(angle). */
    public static float pointY(float angle, float radius, float center) {
        return center - radius * (float) Math.cos(angle);
    }

    /** Side in px of the square widget bitmaps: the shorter side of the display. */
    public static int getWidgetSize(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** Flags of the widgets' PendingIntents: FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on API 23+. */
    public static int getPendingIntentFlags() {
        return android.os.Build.VERSION.SDK_INT >= 23
                ? android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE
                : android.app.PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /** True while the app's service (screen saver, widgets, spoken time) runs. */
    public static boolean isScreenSaverRunning(android.content.Context context) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        String name = com.prilavex.swissclock.service.WidgetAndScreenSaverService.class.getName();
        for (android.app.ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (name.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Starts the app's service in the foreground; it opens the screen saver when the screen goes off. */
    public static void startScreenSaver(android.content.Context context) {
        androidx.core.content.ContextCompat.startForegroundService(context,
                new android.content.Intent(context, com.prilavex.swissclock.service.WidgetAndScreenSaverService.class));
    }

    /** True when one of the app's clock widgets is placed on the home screen. */
    public static boolean hasClockWidgets(android.content.Context context) {
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(context);
        for (Class<?> widget : com.prilavex.swissclock.service.WidgetAndScreenSaverService.CLOCK_WIDGETS) {
            if (manager.getAppWidgetIds(new android.content.ComponentName(context, widget)).length != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the app's service has work (a placed clock widget, the screen saver or the spoken
     * time is on) but does not run, e.g. after the process was ended.
     */
    public static boolean needsRestart(android.content.Context context) {
        repository.CommonRepository repository = (repository.CommonRepository) generatedComponent(context).adsManagerBundle.get();
        prefs.PreferenceAccessor accessor = repository.preferenceAccessor;
        return !isScreenSaverRunning(context) && (hasClockWidgets(context)
                || accessor.preferences.getBoolean(accessor.screenSaverEnabledKey, false) || repository.settings.speakingEnabled);
    }

    /** Starts the app's service again (see needsRestart). */
    public static void applyRestart(android.content.Context context) {
        startScreenSaver(context);
    }

    /** Shows the main screen as a premium user's (no upgrade button, no banner) or as a free user's. */
    public static void update(com.prilavex.swissclock.ui.MainActivity activity, boolean premium) {
        databinding.ActivityMainBinding binding = (databinding.ActivityMainBinding) activity.getBinding();
        int visibility = premium ? android.view.View.GONE : android.view.View.VISIBLE;
        binding.btnUpgradeToPro.setVisibility(visibility);
        binding.frHomeBanner.setVisibility(visibility);
    }

    /** Language tags of the clock languages, in the order of R.array.clock_language. */
    private static final String[] LANGUAGE_TAGS = {"en", "de", "fr", "es", "it", "pt", "ru", "tr", "ar", "hi"};

    /** The locale of the clock language at this index of R.array.clock_language (English if none). */
    public static java.util.Locale localeFor(int language) {
        return language >= 0 && language < LANGUAGE_TAGS.length
                ? java.util.Locale.forLanguageTag(LANGUAGE_TAGS[language]) : java.util.Locale.ENGLISH;
    }
}
