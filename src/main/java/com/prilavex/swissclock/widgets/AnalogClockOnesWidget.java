/*
 * Renders the analog clock as a home-screen widget bitmap drawn with ClockRenderer. onReceive
 * reacts to an action that checkEquality matches with widget_update_action by running onUpdate for
 * each widget id this provider owns. onUpdate repaints the cached dial when the minute changes,
 * copies it into a cleared buffer, and draws the second hand when showsecond is on. It then pushes
 * the buffer in RemoteViews whose tap opens MainActivity. Its static fields are separate from
 * AnalogClockForWidget's, so the two providers keep their own caches.
 */
package com.prilavex.swissclock.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import app.clock.core.data.local.AugmentedSkuDao;
import app.clock.core.prefs.Prefs;
import app.clock.core.render.ClockRenderer;

import com.prilavex.swissclock.R;
import com.prilavex.swissclock.activity.MainActivity;

import java.util.Calendar;

/**
 * Implementation of App Widget functionality.
 */
public final class AnalogClockOnesWidget extends AppWidgetProvider {
    /**
     * Static fields carry the dial cache from one update call and provider instance to the next.
     */
    public static Bitmap clockBitmap;
    public static Bitmap bufferBitmap;
    public static Canvas bufferCanvas;
    public static int clockSize;
    /**
     * Starts at -1 so the first update repaints the dial; as one value for all ids, the first id
     * updated in a new minute repaints it and later ids reuse the result.
     */
    public static int lastMinute = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (AugmentedSkuDao.Companion.checkEquality(intent.getAction(), "widget_update_action", true)) {
            ComponentName thisAppWidget = new ComponentName(context.getPackageName(), AnalogClockOnesWidget.class.getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            for (int appWidgetId : appWidgetManager.getAppWidgetIds(thisAppWidget)) {
                onUpdate(context, appWidgetManager, appWidgetId);
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        AugmentedSkuDao.Companion.disableWidget(context, this);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        AugmentedSkuDao.Companion.enableWidget(context, this);
    }

    void onUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The display's shorter side, not the widget's size, sets the bitmap size.
        clockSize = Math.min(metrics.widthPixels, metrics.heightPixels);

        SharedPreferences preferences = Prefs.preferences;
        if (preferences == null) {
            throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
        }
        // Integer math: a 720-pixel side at clocksize 50 gives 718 * 50 / 100 = 359, which is odd
        // and so kept by the next line.
        int size = (clockSize - 2) * preferences.getInt("clocksize", 100) / 100;

        int draw_size = (size & 1) == 0 ? size - 1 : size;

        // Created only while clockBitmap is null, so later calls keep the first call's size.
        if (clockBitmap == null) {
            clockBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888);
            bufferBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);
        }

        Calendar calendar = Calendar.getInstance();
        // The dial is redrawn once per minute; the second hand is layered on at each call.
        if (calendar.get(Calendar.MINUTE) != lastMinute) {
            lastMinute = calendar.get(Calendar.MINUTE);

            ClockRenderer.drawClockBitmap(context, clockBitmap, draw_size);
        }

        // Erasing to transparent drops the earlier second hand from the buffer.
        bufferBitmap.eraseColor(Color.TRANSPARENT);
        Bitmap bitmap = clockBitmap;
        if (bitmap != null) {
            Canvas c = bufferCanvas;
            float x = bitmap.getWidth() / 2f;
            float y = bitmap.getHeight() / 2f;
            if (c != null) {
                int bw = bitmap.getHeight();
                // With both bitmaps clockSize square the offsets come out zero, e.g. a 720 side
                // gives (720 - 720) / 2 + (360 - 360) = 0, so the dial is copied one to one.
                int x1 = (int) ((c.getWidth() - bw) / 2 + (x > 0 ? x - c.getWidth() / 2 : 0f));
                int y1 = (int) ((c.getHeight() - bw) / 2 + (y > 0 ? y - c.getHeight() / 2 : 0f));
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                c.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bw, bw),
                        new Rect(0 + x1, 0 + y1, bw + x1, bw + y1), mPaint);
            }
        }

        SharedPreferences secondPreferences = Prefs.preferences;
        if (secondPreferences == null) {
            throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
        }
        if (secondPreferences.getBoolean("showsecond", true)) {
            Canvas canvas = bufferCanvas;
            if (canvas != null) {
                // Centred on the buffer, the same point as the copied dial.
                ClockRenderer.drawSecondHand(context, canvas, draw_size, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
            }
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        views.setImageViewBitmap(R.id.clock, bufferBitmap);
        Intent openAppIntent = new Intent(context, MainActivity.class);
        openAppIntent.setAction("widget_setting_action");
        // The tap on the clock image opens MainActivity with the widget_setting_action action.
        views.setOnClickPendingIntent(R.id.clock, PendingIntent.getActivity(context, 0, openAppIntent, 0));

        // Tell the AppWidgetManager to perform an update on the current app widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
