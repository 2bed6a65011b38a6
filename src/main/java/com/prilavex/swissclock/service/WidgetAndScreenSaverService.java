package com.prilavex.swissclock.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.prilavex.swissclock.R;
import com.prilavex.swissclock.ui.ScreenSaverActivity;
import com.prilavex.swissclock.widgets.AnalogClockFiveWidget;
import com.prilavex.swissclock.widgets.AnalogClockFourWidget;
import com.prilavex.swissclock.widgets.AnalogClockOneWidget;
import com.prilavex.swissclock.widgets.AnalogClockSixWidget;
import com.prilavex.swissclock.widgets.AnalogClockThreeWidget;
import com.prilavex.swissclock.widgets.AnalogClockTwoWidget;

import app.clock2.CompatHelper;
import app.clock2.InjectedService;
import app.clock2.PhoneCallStateListener;
import app.clock2.TelephonyCallStateListener;

import prefs.PreferenceAccessor;

import repository.CommonRepository;

/**
 * The app's foreground service. While the screen saver is enabled it opens ScreenSaverActivity
 * when the screen goes off, unless a call rings or is in progress. Once a second it lets
 * TimeAnnouncer speak the time when due and ticks the placed clock widgets.
 */
public final class WidgetAndScreenSaverService extends InjectedService {

    /**
     * Keep this id stable: a changed id creates a second channel and leaves the old one in the
     * system settings.
     */
    public static final String CHANNEL_ID = "widget_and_screen_saver";
    /**
     * Any nonzero id works; startForeground refuses id 0.
     */
    public static final int NOTIFICATION_ID = 1000;
    public static final long TICK_MILLIS = 1000L;

    /**
     * The six widget providers, in clock order One to Six; the service ticks the placed ones.
     */
    public static final Class<?>[] CLOCK_WIDGETS = {
            AnalogClockOneWidget.class, AnalogClockTwoWidget.class, AnalogClockThreeWidget.class,
            AnalogClockFourWidget.class, AnalogClockFiveWidget.class, AnalogClockSixWidget.class};

    public CommonRepository commonRepository;
    /**
     * True while a call rings or is in progress; set by the call-state listeners.
     */
    public boolean inCall;
    // Set on the first start command, so later starts do not register anything twice.
    public boolean running;
    /**
     * Created on the first start only and null before it; onDestroy uses it only when running is
     * set.
     */
    public Handler handler;
    public BroadcastReceiver screenOffReceiver;
    public PhoneCallStateListener phoneCallStateListener;
    public TelephonyCallStateListener telephonyCallStateListener;

    /**
     * One tick: the announcer speaks only in the first two seconds of a matching minute, and the
     * widgets drop a broadcast that comes less than a second after the previous one, so a
     * one-second period suits both.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            commonRepository.timeAnnouncer.announceIfDue();
            updateWidgets();
            // Posted again after the work, so each period is one second plus the time the tick
            // itself took.
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground is called on every start, as the platform expects after each
        // startForegroundService.
        startForegroundNotification();
        if (!running) {
            running = true;
            registerScreenOffReceiver();
            registerCallStateListener();
            handler = new Handler(Looper.getMainLooper());
            handler.post(tick);
        }
        // Sticky: after the process is killed the system recreates the service and may call this
        // with a null intent.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Guarded because handler and receiver exist only after a first start; unregistering a
        // receiver never registered throws.
        if (running) {
            running = false;
            handler.removeCallbacks(tick);
            unregisterReceiver(screenOffReceiver);
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // At most one listener is set, chosen by API level, and none when the permission was
            // missing on API 31 or later.
            if (telephonyCallStateListener != null) {
                telephonyManager.unregisterTelephonyCallback(telephonyCallStateListener);
            }
            if (phoneCallStateListener != null) {
                telephonyManager.listen(phoneCallStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        super.onDestroy();
    }

    public final void startForegroundNotification() {
        // Channels exist from API 26; creating an existing channel again changes nothing, so doing
        // it on every start is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(CompatHelper.createMinChannel(CHANNEL_ID, getString(R.string.service_channel_name)));
        }
        // Ongoing, so the user cannot swipe the notification away while the service runs.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.service_notification_text))
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    public final void registerScreenOffReceiver() {
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    showScreenSaver();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Screen-off is a system broadcast; it may only be received through a receiver
        // registered at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Protected system broadcasts still reach a receiver that is not exported.
            registerReceiver(screenOffReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(screenOffReceiver, filter);
        }
    }

    /**
     * Below API 31 a PhoneStateListener, from 31 a TelephonyCallback, which needs the phone-state
     * permission that MainActivity asks for before it starts the screen saver.
     */
    public final void registerCallStateListener() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Without the permission no listener is set and inCall stays false, so the screen
            // saver also opens during calls.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                telephonyCallStateListener = new TelephonyCallStateListener(this);
                // Callbacks run on the main thread, where the receiver also reads inCall, so the
                // flag is written and read on one thread.
                telephonyManager.registerTelephonyCallback(ContextCompat.getMainExecutor(this), telephonyCallStateListener);
            }
        } else {
            phoneCallStateListener = new PhoneCallStateListener(this);
            telephonyManager.listen(phoneCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Opens the screen saver when it is enabled and no call rings or is in progress.
     */
    public final void showScreenSaver() {
        PreferenceAccessor preferenceAccessor = commonRepository.preferenceAccessor;
        // Read at each screen-off, so toggling the preference takes effect without restarting the
        // service; it is off by default.
        if (preferenceAccessor.preferences.getBoolean(preferenceAccessor.screenSaverEnabledKey, false) && !inCall) {
            Intent intent = new Intent(this, ScreenSaverActivity.class);
            // A service has no task of its own to start the activity in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Sends each placed widget provider the update broadcast it redraws on.
     */
    public final void updateWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        for (Class<?> widget : CLOCK_WIDGETS) {
            ComponentName provider = new ComponentName(this, widget);
            int[] widgetIds = appWidgetManager.getAppWidgetIds(provider);
            // Providers with no placed widget are skipped and get no broadcast.
            if (widgetIds.length != 0) {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // Explicit component, so only this provider receives the update and no other app's
                // widget does.
                intent.setComponent(provider);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
                sendBroadcast(intent);
            }
        }
    }
}
