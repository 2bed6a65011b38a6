package util;

/**
 * Static helpers of the app. Geometry: a point on a circle about a centre, with the angle in
 * radians measured clockwise from twelve o'clock (the screen's y axis points down), so that it
 * matches a hand drawn pointing up and turned with Matrix.postRotate.
 */
public final class TrigUtil {

    private TrigUtil() {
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
}
