/*
 * Thin static wrappers over platform calls: starting a foreground service, setting the color space
 * a bitmap decode prefers, and building notification channels at the lowest or the highest
 * importance.
 */
package app.clock2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class CompatHelper {
    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static NotificationChannel createMinChannel(String channelId, String channelName) {
        // IMPORTANCE_NONE gives a channel whose notifications are not shown.
        return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
    }

    public static NotificationChannel createHighChannel(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
    }
}
