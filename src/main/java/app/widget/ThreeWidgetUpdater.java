package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RemoteViews;

import cd.y_2;

import com.prilavex.swissclock.R;
import com.prilavex.swissclock.ui.widgetconfig.WidgetConfigThreeActivity;
import com.prilavex.swissclock.widgets.AnalogClockThreeWidget;

import java.util.Calendar;

import kc.j_2;

import mc.e_2;

import nc.d_2;

import oc.g_2;

import repository.CommonRepository;

import t9.l_2;

import tc.p_2;

import util.TrigUtil;

/**
 * Coroutine body that redraws the analog clock three widget and pushes the result to every placed
 * instance. The shared bitmaps and canvas are static on AnalogClockThreeWidget, so all instances
 * show one image.
 */
public final class ThreeWidgetUpdater extends g_2 implements p_2 {
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final ComponentName componentName;
    public final AnalogClockThreeWidget widget;

    public ThreeWidgetUpdater(AnalogClockThreeWidget widget, Context context, AppWidgetManager appWidgetManager, ComponentName componentName, e_2 continuation) {
        super(2, continuation);
        this.widget = widget;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.componentName = componentName;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        // Builds a fresh copy bound to the given continuation and runs its body at once with the
        // unit value.
        return ((ThreeWidgetUpdater) i((y_2) scope, (e_2) continuation)).l(j_2.a);
    }

    @Override
    public final e_2 i(Object value, e_2 continuation) {
        ThreeWidgetUpdater threeWidgetUpdater = new ThreeWidgetUpdater(this.widget, this.context, this.appWidgetManager, this.componentName, continuation);
        return threeWidgetUpdater;
    }

    @Override
    public final Object l(Object result) {
        final Context context = this.context;
        l_2.a0(result);
        AnalogClockThreeWidget analogClockThreeWidget = this.widget;
        Bitmap bitmap = AnalogClockThreeWidget.frameBitmap;
        analogClockThreeWidget.getClass();
        try {
            int size = TrigUtil.getWidgetSize(context);
            if (AnalogClockThreeWidget.frameBitmap == null) {
                // Both bitmaps are created together, sized from the first run only; a later change
                // in widget size does not resize them.
                AnalogClockThreeWidget.frameBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                AnalogClockThreeWidget.backBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Bitmap bitmap2 = AnalogClockThreeWidget.backBitmap;
                d_2.h(bitmap2);
                AnalogClockThreeWidget.backCanvas = new Canvas(bitmap2);
            }
            Calendar instance = Calendar.getInstance();
            // Field 12 of Calendar is MINUTE, so the clock face is redrawn into frameBitmap at
            // most once per minute. At 10:07 and 10:07:59 the second call skips drawClock, and at
            // 10:08 it draws again.
            if (instance.get(12) != AnalogClockThreeWidget.cachedWidgetSize) {
                AnalogClockThreeWidget.cachedWidgetSize = instance.get(12);
                CommonRepository commonRepository = analogClockThreeWidget.repository;
                if (commonRepository != null) {
                    commonRepository.clockThreeRenderer.drawClock(context, AnalogClockThreeWidget.frameBitmap, size);
                } else {
                    d_2.N("commonRepository");
                    throw null;
                }
            }
            Bitmap bitmap4 = AnalogClockThreeWidget.backBitmap;
            if (bitmap4 != null) {
                // Clearing backBitmap to transparent before compositing keeps the previous second
                // hand from showing through.
                bitmap4.eraseColor(0);
            }
            Bitmap bitmap5 = AnalogClockThreeWidget.frameBitmap;
            if (bitmap5 != null) {
                CommonRepository commonRepository2 = analogClockThreeWidget.repository;
                if (commonRepository2 != null) {
                    // Draws the cached face centred on the back canvas; for a 300 pixel bitmap the
                    // centre is 150, 150.
                    commonRepository2.bitmapDrawer.drawCentered(AnalogClockThreeWidget.backCanvas, AnalogClockThreeWidget.frameBitmap, ((float) bitmap5.getWidth()) / 2.0f, ((float) bitmap5.getHeight()) / 2.0f);
                } else {
                    d_2.N("commonRepository");
                    throw null;
                }
            }
            CommonRepository commonRepository3 = analogClockThreeWidget.repository;
            if (commonRepository3 == null) {
                d_2.N("commonRepository");
                throw null;
            } else if (commonRepository3.settings.showSeconds) {
                Canvas canvas2 = AnalogClockThreeWidget.backCanvas;
                if (canvas2 != null) {
                    CommonRepository commonRepository4 = analogClockThreeWidget.repository;
                    if (commonRepository4 != null) {
                        commonRepository4.clockThreeRenderer.drawSeconds(canvas2, size, ((float) canvas2.getWidth()) / 2.0f, ((float) canvas2.getHeight()) / 2.0f);
                    } else {
                        d_2.N("commonRepository");
                        throw null;
                    }
                }
            }
        } catch (Throwable th) {
            l_2.t(th);
        }
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        // One failing instance is reported and skipped without stopping updates to the rest.
        for (int i : appWidgetManager.getAppWidgetIds(this.componentName)) {
            d_2.k(context, "context");
            try {
                Intent intent = new Intent(context, WidgetConfigThreeActivity.class);
                intent.setAction("widget_setting_action");
                // The widget id travels with the click so the settings screen knows which instance
                // to configure.
                intent.putExtra("appWidgetId", i);
                PendingIntent activity = PendingIntent.getActivity(context, 0, intent, TrigUtil.pendingIntentFlags());
                String packageName = context.getPackageName();
                RemoteViews remoteViews = new RemoteViews(packageName, R.layout.widget);
                remoteViews.setImageViewBitmap(R.id.clock, AnalogClockThreeWidget.backBitmap);
                remoteViews.setOnClickPendingIntent(R.id.clock, activity);
                appWidgetManager.updateAppWidget(i, remoteViews);
            } catch (Throwable th2) {
                l_2.t(th2);
            }
        }
        return j_2.a;
    }
}
