package util;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.di.AppComponent;

import com.prilavex.swissclock.AppSwissClocks;
import com.prilavex.swissclock.service.WidgetAndScreenSaverService;
import com.prilavex.swissclock.ui.MainActivity;

import databinding.ActivityMainBinding;

import java.util.Locale;

import prefs.PreferenceAccessor;

import repository.CommonRepository;

/**
 * Static helpers of the app. Geometry: a point on a circle about a centre, with the angle in
 * radians measured clockwise from twelve o'clock (the screen's y axis points down), so that it
 * matches a hand drawn pointing up and turned with Matrix.postRotate.
 */
public final class TrigUtil {

    private TrigUtil() {
    }

    /** The app's wiring, which the application builds once at start. */
    public static AppComponent generatedComponent(Context context) {
        // The cast fails unless the application object is AppSwissClocks.
        return ((AppSwissClocks) context.getApplicationContext()).generatedComponent();
    }

    /** x of the point at the given angle and radius from the centre: centre + radius * sin(angle). */
    public static float pointX(float angle, float radius, float center) {
        // Angle 0 gives x = centre (twelve o'clock); angle π/2 gives centre + radius (three
        // o'clock).
        return center + radius * (float) Math.sin(angle);
    }

    /** y of the point at the given angle and radius from the centre: centre - radius * cos(angle). */
    public static float pointY(float angle, float radius, float center) {
        // The minus puts angle 0 above the centre, since screen y grows downward. Angle π gives
        // centre + radius (six o'clock).
        return center - radius * (float) Math.cos(angle);
    }

    /** Side in px of the square widget bitmaps: the shorter side of the display. */
    public static int getWidgetSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Same rule as getClockSize in ClockUtils; keep the two alike so widgets and clocks come
        // out the same size.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** Flags of the widgets' PendingIntents: FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on API 23+. */
    public static int getPendingIntentFlags() {
        // FLAG_IMMUTABLE exists from API 23, and from API 31 a mutability flag is required, so it
        // must stay.
        return Build.VERSION.SDK_INT >= 23
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /** True while the app's service (screen saver, widgets, spoken time) runs. */
    public static boolean isScreenSaverRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String name = WidgetAndScreenSaverService.class.getName();
        // Integer.MAX_VALUE asks for all of them. Since API 26 only the caller's own services are
        // listed, which is all this check needs.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matched by class name, so any running instance of the service counts.
            if (name.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Starts the app's service in the foreground; it opens the screen saver when the screen goes off. */
    public static void startScreenSaver(Context context) {
        // From API 26 the service must call startForeground soon after this, or the system stops
        // it.
        ContextCompat.startForegroundService(context,
                new Intent(context, WidgetAndScreenSaverService.class));
    }

    /** True when one of the app's clock widgets is placed on the home screen. */
    public static boolean hasClockWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (Class<?> widget : WidgetAndScreenSaverService.CLOCK_WIDGETS) {
            // Returns at the first widget class with at least one placed instance.
            if (manager.getAppWidgetIds(new ComponentName(context, widget)).length != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the app's service has work (a placed clock widget, the screen saver or the spoken
     * time is on) but does not run, e.g. after the process was ended.
     */
    public static boolean needsRestart(Context context) {
        CommonRepository repository = (CommonRepository) generatedComponent(context).commonRepository.get();
        PreferenceAccessor accessor = repository.preferenceAccessor;
        // The running check comes first; when the service runs, the widget and preference reads
        // are skipped.
        return !isScreenSaverRunning(context) && (hasClockWidgets(context)
                || accessor.preferences.getBoolean(accessor.screenSaverEnabledKey, false) || repository.settings.speakingEnabled);
    }

    /** Starts the app's service again (see needsRestart). */
    public static void applyRestart(Context context) {
        startScreenSaver(context);
    }

    /** Shows the main screen as a premium user's (no upgrade button, no banner) or as a free user's. */
    public static void update(MainActivity activity, boolean premium) {
        ActivityMainBinding binding = (ActivityMainBinding) activity.getBinding();
        // GONE rather than INVISIBLE, so the hidden button and banner take no space.
        int visibility = premium ? View.GONE : View.VISIBLE;
        binding.btnUpgradeToPro.setVisibility(visibility);
        binding.frHomeBanner.setVisibility(visibility);
    }

    /** Language tags of the clock languages, in the order of R.array.clock_language. */
    private static final String[] LANGUAGE_TAGS = {"en", "de", "fr", "es", "it", "pt", "ru", "tr", "ar", "hi"};

    /** The locale of the clock language at this index of R.array.clock_language (English if none). */
    public static Locale localeFor(int language) {
        // Indexes must match the order of R.array.clock_language, or the wrong digits are used.
        // Any index out of range, such as -1, falls back to English.
        return language >= 0 && language < LANGUAGE_TAGS.length
                ? Locale.forLanguageTag(LANGUAGE_TAGS[language]) : Locale.ENGLISH;
    }
}
