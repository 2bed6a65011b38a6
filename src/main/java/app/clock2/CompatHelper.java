package app.clock2;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class CompatHelper {
    public static void startForegroundServiceCompat(Context service, Intent intent) {
        // The started service must call startForeground soon afterwards, or the platform stops it.
        service.startForegroundService(intent);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static NotificationChannel createMinChannel(String channelId, String channelName) {
        // Importance 0 is NotificationManager.IMPORTANCE_NONE.
        return new NotificationChannel(channelId, channelName, 0);
    }

    public static NotificationChannel createHighChannel(String channelId, String channelName) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel(channelId, channelName, 4);
    }
}
