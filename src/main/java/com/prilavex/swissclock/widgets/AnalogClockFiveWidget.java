package com.prilavex.swissclock.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import event.SettingsChangeEvent;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import repository.CommonRepository;

import app.widget.ClockWidgetReceiver;
import app.widget.FiveWidgetUpdateJob;

/**
 * Broadcast receiver for one clock widget type. It starts a coroutine update job when widgets of
 * this type exist, and listens for settings changes on the event bus.
 */
public final class AnalogClockFiveWidget extends ClockWidgetReceiver {
    /**
     * These fields are static, so every instance of this receiver class shares them.
     */
    public static Bitmap backBitmap = null;
    public static Bitmap frameBitmap = null;
    public static Canvas backCanvas = null;
    /**
     * -1 marks the drawn minute as invalid; updateSetting resets it to -1 after a settings change.
     */
    public static int lastDrawnMinute = -1;
    public static long lastReceiveTime = 0;
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());

    /**
     * Android makes a new receiver object for each broadcast, so the job and the instance
     * registered on the event bus are kept static, where the delete broadcast reaches them.
     */
    public static Job updateJob;
    public static AnalogClockFiveWidget registeredReceiver;
    public CommonRepository repository;

    public AnalogClockFiveWidget() {
        super(0);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Broadcasts other than a delete within 1000 ms of the last handled one are dropped. The
        // static timestamp makes this window shared by every instance of this receiver class.
        if (SystemClock.elapsedRealtime() - lastReceiveTime < 1000
                && (intent == null || !"android.appwidget.action.APPWIDGET_DELETED".equals(intent.getAction()))) {
            return;
        }
        lastReceiveTime = SystemClock.elapsedRealtime();
        String action = intent != null ? intent.getAction() : null;

        if (action != null) {
            switch (action) {
                case "android.appwidget.action.APPWIDGET_UPDATE":
                    if (context != null) {
                        EventBus bus = EventBus.getDefault();

                        // Registration is checked first so that repeated update broadcasts do not
                        // register another receiver while one is registered.
                        if (!bus.isRegistered(registeredReceiver)) {
                            registeredReceiver = AnalogClockFiveWidget.this;
                            bus.register(AnalogClockFiveWidget.this);
                        }
                        ComponentName clockWidget = new ComponentName(context, AnalogClockFiveWidget.class);
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        int[] widgetIds = appWidgetManager.getAppWidgetIds(clockWidget);
                        Intrinsics.checkNotNullExpressionValue(widgetIds, "widgetIds");
                        boolean isNotEmpty = widgetIds.length != 0;
                        // No job is launched if no widgets of this class are placed.
                        if (isNotEmpty) {
                            updateJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FiveWidgetUpdateJob(AnalogClockFiveWidget.this, context, appWidgetManager, clockWidget, null));
                        }
                    }
                    break;
                case "android.appwidget.action.APPWIDGET_DELETED":
                    // Unregisters the registered receiver and cancels the last launched job,
                    // whichever receiver instances registered and launched them.
                    if (registeredReceiver != null) {
                        EventBus.getDefault().unregister(registeredReceiver);
                    }

                    if (updateJob != null) {
                        updateJob.cancel((CancellationException) null);
                    }
                    break;
            }
        }
    }

    @Subscribe
    public final void updateSetting(SettingsChangeEvent changeEvent) {
        Intrinsics.checkNotNullParameter(changeEvent, "changeEvent");
        lastDrawnMinute = -1;
    }
}
