/*
 * Renders the AnalogClockThreeWidget image and pushes it to every placed instance of the provider,
 * running as a coroutine body. invokeSuspend creates two square bitmaps and a canvas while
 * frameBitmap is null, redraws the face into frameBitmap only when the minute changes, clears
 * backBitmap, copies the face onto it centered, and draws the second hand if settings allow. It
 * then gives each app widget id a RemoteViews showing backBitmap, with a tap that opens
 * WidgetConfigThreeActivity. The bitmaps, canvas and lastDrawnMinute are static on
 * AnalogClockThreeWidget and shared by all runs, and the widget's repository must already be
 * injected or drawing throws and is logged.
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
import com.prilavex.swissclock.ui.widgetconfig.WidgetConfigThreeActivity;
import com.prilavex.swissclock.widgets.AnalogClockThreeWidget;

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
 * A two-argument suspend lambda: invoke builds a fresh copy through create and runs it, so the
 * fields here are only the captured inputs.
 */
public final class ThreeWidgetUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final ComponentName componentName;
    public final AnalogClockThreeWidget widget;

    public ThreeWidgetUpdater(AnalogClockThreeWidget analogClockThreeWidget, Context context, AppWidgetManager appWidgetManager, ComponentName componentName, Continuation continuation) {
        super(2, continuation);
        this.widget = analogClockThreeWidget;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.componentName = componentName;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the new copy at once with Unit as its resume value; scope is cast but not otherwise
        // used.
        return ((ThreeWidgetUpdater) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the four captured fields and the new continuation
        // carry over.
        return new ThreeWidgetUpdater(this.widget, this.context, this.appWidgetManager, this.componentName, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final Context context = this.context;
        // Rethrows if the coroutine was resumed with a failure, before any drawing starts.
        ResultKt.throwOnFailure(result);
        AnalogClockThreeWidget analogClockThreeWidget = this.widget;
        // getClass() serves only as a null check of widget.
        analogClockThreeWidget.getClass();
        try {
            // Read on every run, but the bitmaps are created only while frameBitmap is null, so a
            // later size is passed to the drawing calls without resizing the bitmaps.
            int widgetSize = TrigUtil.getWidgetSize(context);
            // Only frameBitmap is tested, so backBitmap and backCanvas are created in the same
            // step and exist whenever it does.
            if (AnalogClockThreeWidget.frameBitmap == null) {
                AnalogClockThreeWidget.frameBitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                AnalogClockThreeWidget.backBitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                Bitmap backBitmap = AnalogClockThreeWidget.backBitmap;
                Intrinsics.checkNotNull(backBitmap);
                // backCanvas draws into backBitmap, the image that is sent to the widgets below.
                AnalogClockThreeWidget.backCanvas = new Canvas(backBitmap);
            }
            Calendar calendar = Calendar.getInstance();
            // The clock face is redrawn into frameBitmap at
            // most once per minute. At 10:07 and 10:07:59 the second call skips drawFace, and at
            // 10:08 it draws again.
            if (calendar.get(Calendar.MINUTE) != AnalogClockThreeWidget.lastDrawnMinute) {
                // Recorded before drawFace runs, so if drawFace throws, the face is not retried
                // until the minute changes.
                AnalogClockThreeWidget.lastDrawnMinute = calendar.get(Calendar.MINUTE);
                CommonRepository commonRepository = analogClockThreeWidget.repository;
                if (commonRepository != null) {
                    commonRepository.thirdClock.drawFace(context, AnalogClockThreeWidget.frameBitmap, widgetSize);
                } else {
                    // Reached when the receiver has not injected the repository; the throw goes to
                    // the catch below and is logged.
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
            }
            Bitmap backBitmap = AnalogClockThreeWidget.backBitmap;
            if (backBitmap != null) {
                // Clearing on each run removes the previous second hand before the face is copied
                // back.
                backBitmap.eraseColor(Color.TRANSPARENT);
            }
            Bitmap frameBitmap = AnalogClockThreeWidget.frameBitmap;
            if (frameBitmap != null) {
                CommonRepository commonRepository2 = analogClockThreeWidget.repository;
                if (commonRepository2 != null) {
                    // The center point is half the frame size, so a 300 by 300 frame is drawn
                    // around (150, 150) on backCanvas.
                    commonRepository2.bitmapDrawer.drawCenteredBitmap(AnalogClockThreeWidget.backCanvas, AnalogClockThreeWidget.frameBitmap, ((float) frameBitmap.getWidth()) / 2.0f, ((float) frameBitmap.getHeight()) / 2.0f);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
            }
            CommonRepository commonRepository3 = analogClockThreeWidget.repository;
            if (commonRepository3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                throw null;
            } else if (commonRepository3.settings.showSecondHand) {
                Canvas backCanvas = AnalogClockThreeWidget.backCanvas;
                if (backCanvas != null) {
                    CommonRepository commonRepository4 = analogClockThreeWidget.repository;
                    if (commonRepository4 != null) {
                        commonRepository4.thirdClock.drawSecondHand(backCanvas, widgetSize, ((float) backCanvas.getWidth()) / 2.0f, ((float) backCanvas.getHeight()) / 2.0f);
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
        // Each placed instance gets the same bitmap; if there are no ids, nothing is sent.
        for (int appWidgetId : appWidgetManager.getAppWidgetIds(this.componentName)) {
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                Intent intent = new Intent(context, WidgetConfigThreeActivity.class);
                intent.setAction("widget_setting_action");
                intent.putExtra("appWidgetId", appWidgetId);
                // Using appWidgetId as the request code keeps one distinct PendingIntent per
                // widget, so each tap opens the settings for its own id.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, TrigUtil.getPendingIntentFlags());
                String packageName = context.getPackageName();
                // A new RemoteViews is built for each id; a failure for one id is logged and the
                // loop moves on to the next.
                RemoteViews remoteViews = new RemoteViews(packageName, R.layout.widget);
                remoteViews.setImageViewBitmap(R.id.clock, AnalogClockThreeWidget.backBitmap);
                remoteViews.setOnClickPendingIntent(R.id.clock, pendingIntent);
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return Unit.INSTANCE;
    }
}
