/*
 * Draws the AnalogClockTwoWidget image and sends it to every placed instance of that provider, in
 * the form of a coroutine body. invokeSuspend lazily creates a face bitmap, a back bitmap and a
 * canvas on it, repaints the face via secondClock only when the minute changes, then each run
 * clears the back bitmap, copies the face onto it centered and adds the second hand if enabled.
 * Each app widget id then receives a RemoteViews with that bitmap and a tap that opens
 * WidgetConfigTwoActivity for the same id. State is kept in static fields of AnalogClockTwoWidget,
 * and the widget's repository must be injected first, or each drawing step throws and is logged.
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
import com.prilavex.swissclock.ui.widgetconfig.WidgetConfigTwoActivity;
import com.prilavex.swissclock.widgets.AnalogClockTwoWidget;

import java.util.Calendar;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import repository.CommonRepository;

import kotlin.jvm.internal.Intrinsics;

import logging.ErrorLogger;

import util.TrigUtil;

/**
 * invoke builds a fresh copy through create and runs it, so a single instance is never resumed
 * twice.
 */
public final class TwoWidgetUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final ComponentName componentName;
    public final AnalogClockTwoWidget widget;

    public TwoWidgetUpdater(AnalogClockTwoWidget analogClockTwoWidget, Context context, AppWidgetManager appWidgetManager, ComponentName componentName, Continuation continuation) {
        super(2, continuation);
        this.widget = analogClockTwoWidget;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.componentName = componentName;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The copy starts at once with Unit as its resume value; scope is only cast.
        return ((TwoWidgetUpdater) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is dropped; the widget, context, manager and component name are
        // passed on with the new continuation.
        return new TwoWidgetUpdater(this.widget, this.context, this.appWidgetManager, this.componentName, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final Context context = this.context;
        // Stops with the failure if the coroutine was resumed with one, before any drawing.
        ResultKt.throwOnFailure(result);
        AnalogClockTwoWidget analogClockTwoWidget = this.widget;
        // getClass() serves only as a null check of widget.
        analogClockTwoWidget.getClass();
        try {
            // Fetched each run, but the bitmaps are built only while frameBitmap is null, so later
            // sizes go to the drawing calls without resizing.
            int widgetSize = TrigUtil.getWidgetSize(context);
            // frameBitmap alone is tested; the back bitmap and canvas are created in the same
            // step.
            if (AnalogClockTwoWidget.frameBitmap == null) {
                AnalogClockTwoWidget.frameBitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                AnalogClockTwoWidget.backBitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                Bitmap backBitmap = AnalogClockTwoWidget.backBitmap;
                Intrinsics.checkNotNull(backBitmap);
                // The canvas targets backBitmap, the image shown in the widgets.
                AnalogClockTwoWidget.backCanvas = new Canvas(backBitmap);
            }
            Calendar calendar = Calendar.getInstance();
            // The face is drawn into frameBitmap only when the
            // minute changes, for example once at 10:08 and not again until 10:09.
            if (calendar.get(Calendar.MINUTE) != AnalogClockTwoWidget.lastDrawnMinute) {
                // Stored before drawing, so a drawFace failure is not retried within the same
                // minute.
                AnalogClockTwoWidget.lastDrawnMinute = calendar.get(Calendar.MINUTE);
                CommonRepository commonRepository = analogClockTwoWidget.repository;
                if (commonRepository != null) {
                    commonRepository.secondClock.drawFace(context, AnalogClockTwoWidget.frameBitmap, widgetSize);
                } else {
                    // The missing repository throws here, into the catch below, instead of
                    // drawing.
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
            }
            Bitmap backBitmap = AnalogClockTwoWidget.backBitmap;
            if (backBitmap != null) {
                // Erased on each run so the last second hand does not remain under the new one.
                backBitmap.eraseColor(Color.TRANSPARENT);
            }
            Bitmap frameBitmap = AnalogClockTwoWidget.frameBitmap;
            if (frameBitmap != null) {
                CommonRepository commonRepository2 = analogClockTwoWidget.repository;
                if (commonRepository2 != null) {
                    // Centered at half the frame width and height, for example (100, 100) for a
                    // 200 by 200 frame.
                    commonRepository2.bitmapDrawer.drawCenteredBitmap(AnalogClockTwoWidget.backCanvas, AnalogClockTwoWidget.frameBitmap, ((float) frameBitmap.getWidth()) / 2.0f, ((float) frameBitmap.getHeight()) / 2.0f);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
            }
            CommonRepository commonRepository3 = analogClockTwoWidget.repository;
            if (commonRepository3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                throw null;
            } else if (commonRepository3.settings.showSecondHand) {
                Canvas backCanvas = AnalogClockTwoWidget.backCanvas;
                if (backCanvas != null) {
                    CommonRepository commonRepository4 = analogClockTwoWidget.repository;
                    if (commonRepository4 != null) {
                        commonRepository4.secondClock.drawSecondHand(backCanvas, widgetSize, ((float) backCanvas.getWidth()) / 2.0f, ((float) backCanvas.getHeight()) / 2.0f);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                        throw null;
                    }
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        // All placed instances share the one bitmap; an empty id array sends nothing.
        for (int appWidgetId : appWidgetManager.getAppWidgetIds(this.componentName)) {
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                Intent intent = new Intent(context, WidgetConfigTwoActivity.class);
                intent.setAction("widget_setting_action");
                intent.putExtra("appWidgetId", appWidgetId);
                // The id as request code gives each widget its own PendingIntent, so a tap carries
                // the matching appWidgetId extra.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, TrigUtil.getPendingIntentFlags());
                String packageName = context.getPackageName();
                // Built anew for each id; a failure for one id is logged and the others are still
                // updated.
                RemoteViews remoteViews = new RemoteViews(packageName, R.layout.widget);
                remoteViews.setImageViewBitmap(R.id.clock, AnalogClockTwoWidget.backBitmap);
                remoteViews.setOnClickPendingIntent(R.id.clock, pendingIntent);
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return Unit.INSTANCE;
    }
}
