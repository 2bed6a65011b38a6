package com.prilavex.swissclock.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import cd.DispatcherProvider;
import cd.Job;

import ha.CommonRepository;

import hd.CoroutineScope;

import ja.ChangeEvent;

import nc.Checks;

import nd.EventBus;
import nd.EventHandler;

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
     * -1 marks the cached size as invalid; updateSetting resets it to -1 after a settings change.
     */
    public static int cachedWidgetSize = -1;
    public static long lastReceiveTime = 0;
    public final CoroutineScope scope = Checks.createScope(DispatcherProvider.dispatcher);

    public Job updateJob;
    public CommonRepository repository;

    public AnalogClockFiveWidget() {
        super(0);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Broadcasts within 1000 ms of the last handled one are dropped. The static timestamp
        // makes this window shared by every instance of this receiver class.
        if (SystemClock.elapsedRealtime() - lastReceiveTime < 1000) {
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
                        // register the same receiver twice.
                        if (!bus.isRegistered(AnalogClockFiveWidget.this)) {
                            bus.register(AnalogClockFiveWidget.this);
                        }
                        ComponentName clockWidget = new ComponentName(context, AnalogClockFiveWidget.class);
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        int[] widgetIds = appWidgetManager.getAppWidgetIds(clockWidget);
                        Checks.checkNotNullExpressionValue(widgetIds, "widgetIds");
                        boolean isNotEmpty = widgetIds.length != 0;
                        // No job is launched if no widgets of this class are placed.
                        if (isNotEmpty) {
                            updateJob = Checks.launch(scope, null, new FiveWidgetUpdateJob(AnalogClockFiveWidget.this, context, appWidgetManager, clockWidget, null), 3);
                        }
                    }
                    break;
                case "android.appwidget.action.APPWIDGET_DELETED":
                    // Unregisters and cancels the job held by this instance only; a job launched
                    // by another receiver instance is not reached here.
                    EventBus.getDefault().unregister(this);

                    if (updateJob != null) {
                        Checks.cancel(updateJob);
                    }
                    break;
            }
        }
    }

    @EventHandler
    public final void updateSetting(ChangeEvent changeEvent) {
        Checks.checkNotNullParameter(changeEvent, "changeEvent");
        cachedWidgetSize = -1;
    }
}
