/*
 * Coroutine body that renders the fifth analog clock into bitmaps held in static fields of
 * AnalogClockFiveWidget and pushes the image to every placed instance of the widget provider.
 * invoke builds a fresh copy through create and runs invokeSuspend straight through, so the body
 * never suspends. The face is redrawn into frameBitmap only when the minute changes. Each run
 * clears backBitmap, copies the face onto it and, if enabled, draws the second hand on top. The
 * bitmaps and lastDrawnMinute are static, so every job of this kind shares and overwrites them.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.RemoteViews;

import kotlinx.coroutines.CoroutineScope;

import com.prilavex.swissclock.R;
import com.prilavex.swissclock.ui.widgetconfig.WidgetConfigFiveActivity;
import com.prilavex.swissclock.widgets.AnalogClockFiveWidget;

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

public final class FiveWidgetUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnalogClockFiveWidget widget;
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    /**
     * Identifies the provider whose placed widget ids are looked up at the end of each run.
     */
    public final ComponentName componentName;

    public FiveWidgetUpdateJob(AnalogClockFiveWidget analogClockFiveWidget, Context context, AppWidgetManager appWidgetManager, ComponentName componentName, Continuation continuation) {
        super(2, continuation);
        this.widget = analogClockFiveWidget;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.componentName = componentName;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The cast to CoroutineScope throws ClassCastException for any other first argument.
        FiveWidgetUpdateJob fiveWidgetUpdateJob = (FiveWidgetUpdateJob) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        fiveWidgetUpdateJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the captured values into a new instance bound to the given continuation; the
        // first argument is not used.
        return new FiveWidgetUpdateJob(this.widget, this.context, this.appWidgetManager, this.componentName, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int flags;
        Context context = this.context;
        ResultKt.throwOnFailure(result);
        // getClass() serves only as a null check of widget.
        this.widget.getClass();
        try {
            // Used as width and height in pixels; at 400, for example, each ARGB_8888 bitmap takes
            // 400 × 400 × 4 = 640,000 bytes.
            int widgetSize = TrigUtil.getWidgetSize(context);
            // Only frameBitmap is tested, so the back bitmap and its canvas are built in the same
            // step, once, with the size read at that moment.
            if (AnalogClockFiveWidget.frameBitmap == null) {
                AnalogClockFiveWidget.frameBitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                Bitmap backBitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                AnalogClockFiveWidget.backBitmap = backBitmap;
                Intrinsics.checkNotNull(backBitmap);
                AnalogClockFiveWidget.backCanvas = new Canvas(backBitmap);
            }
            Calendar calendar = Calendar.getInstance();
            AnalogClockFiveWidget analogClockFiveWidget = this.widget;
            // The face is redrawn only when the minute changes, for
            // example from 14 to 15. lastDrawnMinute then holds that last minute.
            if (calendar.get(Calendar.MINUTE) != AnalogClockFiveWidget.lastDrawnMinute) {
                // Stored before drawing, so if drawFace throws, the face is not retried until the
                // minute changes again.
                AnalogClockFiveWidget.lastDrawnMinute = calendar.get(Calendar.MINUTE);
                CommonRepository commonRepository = analogClockFiveWidget.repository;
                // An unset repository throws here; the outer catch logs it and the rest of this
                // run's drawing is skipped, but the widgets are still updated.
                if (commonRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
                // drawFace writes into the cached frameBitmap, which later runs in the same minute
                // reuse unchanged.
                commonRepository.fifthClock.drawFace(context, AnalogClockFiveWidget.frameBitmap, widgetSize);
            }
            Bitmap backBitmap = AnalogClockFiveWidget.backBitmap;
            if (backBitmap != null) {
                // Cleared on every run so nothing from the previous run, such as an earlier second
                // hand, shows through transparent parts of the face.
                backBitmap.eraseColor(Color.TRANSPARENT);
            }
            Bitmap frameBitmap = AnalogClockFiveWidget.frameBitmap;
            if (frameBitmap != null) {
                CommonRepository commonRepository2 = analogClockFiveWidget.repository;
                if (commonRepository2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
                // The centre is half the frame's size, e.g. (200, 200) for a 400-pixel frame; both
                // bitmaps share that size, so the face covers the back bitmap exactly.
                commonRepository2.bitmapDrawer.drawCenteredBitmap(AnalogClockFiveWidget.backCanvas, AnalogClockFiveWidget.frameBitmap, frameBitmap.getWidth() / 2.0f, frameBitmap.getHeight() / 2.0f);
            }
            CommonRepository commonRepository3 = analogClockFiveWidget.repository;
            if (commonRepository3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                throw null;
            }
            if (commonRepository3.settings.showSecondHand) {
                Canvas backCanvas = AnalogClockFiveWidget.backCanvas;
                if (backCanvas != null) {
                    CommonRepository commonRepository4 = analogClockFiveWidget.repository;
                    if (commonRepository4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                        throw null;
                    }
                    commonRepository4.fifthClock.drawSecondHand(backCanvas, widgetSize, backCanvas.getWidth() / 2.0f, backCanvas.getHeight() / 2.0f);
                }
            }
        } catch (Throwable e) {
            // Drawing errors are logged and do not stop the widget update below, which then sends
            // whatever backBitmap holds.
            ErrorLogger.log(e);
        }
        // All ids of this provider at the time of the run; an empty array means nothing is pushed
        // although the drawing already took place.
        int[] appWidgetIds = this.appWidgetManager.getAppWidgetIds(this.componentName);
        Intrinsics.checkNotNullExpressionValue(appWidgetIds, "appWidgetManager.getAppWidgetIds(componentName)");
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        for (int appWidgetId : appWidgetIds) {
            // Each id has its own try, so one failing widget does not stop the others.
            try {
                Intent intent = new Intent(context, WidgetConfigFiveActivity.class);
                intent.setAction("widget_setting_action");
                intent.putExtra("appWidgetId", appWidgetId);
                flags = TrigUtil.getPendingIntentFlags();
                // The widget id is the request code: intents that differ only in their extras
                // would otherwise collapse into one for every widget id.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, flags);
                String packageName = context.getPackageName();
                RemoteViews remoteViews = new RemoteViews(packageName, R.layout.widget);
                // Every instance receives the same shared bitmap, so all placed copies show the
                // same image.
                remoteViews.setImageViewBitmap(R.id.clock, AnalogClockFiveWidget.backBitmap);
                remoteViews.setOnClickPendingIntent(R.id.clock, pendingIntent);
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return Unit.INSTANCE;
    }
}
