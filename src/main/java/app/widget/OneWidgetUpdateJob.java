/*
 * Coroutine body that paints the first analog clock into static bitmaps of AnalogClockOneWidget
 * and updates the widget ids given to it. Unlike the provider-wide jobs, it does not look ids up
 * but uses the array passed at construction. invoke creates a fresh copy and runs invokeSuspend at
 * once, so nothing suspends. The face is drawn into frameBitmap only when the minute changes. Each
 * run clears backBitmap, stamps the face on it and may draw the second hand. The bitmaps, canvas
 * and lastDrawnMinute are static and shared by all jobs of this kind.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.RemoteViews;

import kotlinx.coroutines.CoroutineScope;

import com.prilavex.swissclock.R;
import com.prilavex.swissclock.ui.widgetconfig.WidgetConfigOneActivity;
import com.prilavex.swissclock.widgets.AnalogClockOneWidget;

import util.TrigUtil;

import repository.CommonRepository;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import logging.ErrorLogger;
import kotlin.jvm.functions.Function2;

public final class OneWidgetUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnalogClockOneWidget widget;
    public final Context context;
    /**
     * Widget ids chosen by the caller; only these receive the new image.
     */
    public final int[] widgetIds;
    public final AppWidgetManager appWidgetManager;

    public OneWidgetUpdateJob(AnalogClockOneWidget analogClockOneWidget, Context context, int[] widgetIds, AppWidgetManager appWidgetManager, Continuation continuation) {
        super(2, continuation);
        this.widget = analogClockOneWidget;
        this.context = context;
        this.widgetIds = widgetIds;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Casting the first argument to CoroutineScope throws ClassCastException for any other
        // type.
        OneWidgetUpdateJob oneWidgetUpdateJob = (OneWidgetUpdateJob) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        oneWidgetUpdateJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Builds a new job with the same captured values and the given continuation; the first
        // argument plays no part.
        return new OneWidgetUpdateJob(this.widget, this.context, this.widgetIds, this.appWidgetManager, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int flags;
        Context context = this.context;
        ResultKt.throwOnFailure(result);
        // getClass() serves only as a null check of widget.
        this.widget.getClass();
        try {
            // Width and height in pixels; at 500, each ARGB_8888 bitmap needs 500 × 500 × 4 =
            // 1,000,000 bytes.
            int widgetSize = TrigUtil.getWidgetSize(context);
            // Only frameBitmap is checked, so both bitmaps and the canvas come into being together
            // on the first run and keep that run's size.
            if (AnalogClockOneWidget.frameBitmap == null) {
                AnalogClockOneWidget.frameBitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                Bitmap backBitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                AnalogClockOneWidget.backBitmap = backBitmap;
                Intrinsics.checkNotNull(backBitmap);
                AnalogClockOneWidget.backCanvas = new Canvas(backBitmap);
            }
            Calendar calendar = Calendar.getInstance();
            AnalogClockOneWidget analogClockOneWidget = this.widget;
            // The face is redrawn only when the minute changes, for
            // example from 14 to 15. lastDrawnMinute then holds that last minute.
            if (calendar.get(Calendar.MINUTE) != AnalogClockOneWidget.lastDrawnMinute) {
                // Saved before drawing, so a drawFace failure is not retried within the same
                // minute.
                AnalogClockOneWidget.lastDrawnMinute = calendar.get(Calendar.MINUTE);
                CommonRepository commonRepository = analogClockOneWidget.repository;
                // An uninitialised repository throws, the outer catch logs it, and drawing ends
                // for this run, though the ids are still updated.
                if (commonRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
                // The face stays in frameBitmap and is reused unchanged by later runs within the
                // same minute.
                commonRepository.firstClock.drawFace(context, AnalogClockOneWidget.frameBitmap, widgetSize);
            }
            Bitmap backBitmap = AnalogClockOneWidget.backBitmap;
            if (backBitmap != null) {
                // Cleared every run so that a previous second hand cannot linger beneath
                // transparent parts of the face.
                backBitmap.eraseColor(Color.TRANSPARENT);
            }
            Bitmap frameBitmap = AnalogClockOneWidget.frameBitmap;
            if (frameBitmap != null) {
                CommonRepository commonRepository2 = analogClockOneWidget.repository;
                if (commonRepository2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
                // Drawn at half the frame's size, e.g. (250, 250) for a 500-pixel frame; the back
                // bitmap has the same size, so the face fills it exactly.
                commonRepository2.bitmapDrawer.drawCenteredBitmap(AnalogClockOneWidget.backCanvas, AnalogClockOneWidget.frameBitmap, frameBitmap.getWidth() / 2.0f, frameBitmap.getHeight() / 2.0f);
            }
            CommonRepository commonRepository3 = analogClockOneWidget.repository;
            if (commonRepository3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                throw null;
            }
            if (commonRepository3.settings.showSecondHand) {
                Canvas backCanvas = AnalogClockOneWidget.backCanvas;
                if (backCanvas != null) {
                    CommonRepository commonRepository4 = analogClockOneWidget.repository;
                    if (commonRepository4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                        throw null;
                    }
                    commonRepository4.firstClock.drawSecondHand(backCanvas, widgetSize, backCanvas.getWidth() / 2.0f, backCanvas.getHeight() / 2.0f);
                }
            }
        } catch (Throwable e) {
            // Drawing errors are logged so the update loop still runs with the current backBitmap.
            ErrorLogger.log(e);
        }
        int[] widgetIds = this.widgetIds;
        // This check sits outside any try, so a null array throws out of invokeSuspend instead of
        // being logged.
        Intrinsics.checkNotNullExpressionValue(widgetIds, "widgetIds");
        for (int appWidgetId : widgetIds) {
            AppWidgetManager appWidgetManager = this.appWidgetManager;
            // Checked inside the loop but before the try, so a null manager throws on the first id
            // and ends the loop; an empty id array skips it entirely.
            Intrinsics.checkNotNullExpressionValue(appWidgetManager, "appWidgetManager");
            // Errors while building or sending one widget's views are logged and the loop goes on
            // with the next id.
            try {
                Intent intent = new Intent(context, WidgetConfigOneActivity.class);
                intent.setAction("widget_setting_action");
                intent.putExtra("appWidgetId", appWidgetId);
                flags = TrigUtil.getPendingIntentFlags();
                // The widget id is the request code: intents that differ only in their extras
                // would otherwise collapse into one for every widget id.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, flags);
                String packageName = context.getPackageName();
                RemoteViews remoteViews = new RemoteViews(packageName, R.layout.widget);
                // Each listed id receives the same shared bitmap.
                remoteViews.setImageViewBitmap(R.id.clock, AnalogClockOneWidget.backBitmap);
                remoteViews.setOnClickPendingIntent(R.id.clock, pendingIntent);
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return Unit.INSTANCE;
    }
}
