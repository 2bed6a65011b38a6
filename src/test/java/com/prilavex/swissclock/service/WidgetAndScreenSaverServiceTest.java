/*
 * Before each test, stores a screen saver that is on, uses clock index 2 and hides the second
 * hand, puts the wall clock at 10:30:00 and starts WidgetAndScreenSaverService once. screenOff
 * broadcasts a screen-off intent and, if the service answered by starting an activity, builds
 * ScreenSaverActivity from that intent. open records each controller so tearDown can close it and
 * wait for the screen saver's clock job. The tests read what the activity shows, feed it touches
 * and call states, press the main screen's button and check the spoken time through the
 * text-to-speech shadow.
 */
package com.prilavex.swissclock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.prilavex.swissclock.R;
import com.prilavex.swissclock.ui.MainActivity;
import com.prilavex.swissclock.ui.ScreenSaverActivity;
import com.prilavex.swissclock.viewmodels.ScreenSaverViewModel;

import clock.overlay.TimeAnnouncerTest;

import databinding.ActivityMainBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import app.di.AppComponent;

import kotlinx.coroutines.Job;

import prefs.PreferenceAccessor;

import repository.CommonRepository;

import util.TrigUtil;

import utils.ClockUtils;

/**
 * The main screen's button starts the service for the shown page and, pressed again, turns
 * the screen saver off. With the screen saver set on clock Three, the service opens
 * ScreenSaverActivity when the screen goes off; it shows that clock, a swipe or a ringing call
 * closes it, and during a call or once it is turned off it stays closed. The service's tick
 * and a double tap speak the time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetAndScreenSaverServiceTest {

    /**
     * Restored after each test, because setUp and several tests move the wall clock through the
     * default zone.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    /**
     * Controllers opened during a test, closed in tearDown in the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;
    private CommonRepository repo;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before the service starts, for the call-state test below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        repo = (CommonRepository) ((AppComponent) TrigUtil.generatedComponent(app)).commonRepository.get();
        PreferenceAccessor prefs = repo.preferenceAccessor;
        // Clock index 2 is the one the first test draws with thirdClock; the hidden second hand
        // keeps the shown frame the same within the minute.
        prefs.preferences.edit().putBoolean(prefs.screenSaverEnabledKey, true).putInt(prefs.screenSaverClockKey, 2)
                .putBoolean(prefs.showSecondHandKey, false).commit();
        repo.settings.reload();
        // At the start of a minute, so a test stays within it: the face drawn here and the one the
        // screen saver drew show the same time.
        TimeAnnouncerTest.setWallClock(10, 30, 0);
        // create followed by startCommand with start id 1, as the system starts the service; the
        // screen-off handling tested below comes from this instance.
        Robolectric.buildService(WidgetAndScreenSaverService.class).create().startCommand(0, 1);
    }

    /** Ends the screens opened here, so no clock keeps drawing in the background after a test. */
    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(defaultZone);
        for (ActivityController<?> controller : opened) {
            // close ends the activity; for a screen saver the loop then waits, without a time
            // limit, for its clock job to complete.
            controller.close();
            if (controller.get() instanceof ScreenSaverActivity) {
                Job clockJob = ((ScreenSaverActivity) controller.get()).viewModel.clockJob;
                while (!clockJob.isCompleted()) {
                    Thread.sleep(10);
                }
            }
        }
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    private ScreenSaverActivity screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Delivers the broadcast and runs the resulting main-thread work before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        // Consumes the started intent; null means the service opened no screen saver.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        assertEquals(ScreenSaverActivity.class.getName(), started.getComponent().getClassName());
        // Built from the service's own intent, so the activity gets whatever extras the service
        // sent.
        return open(Robolectric.buildActivity(ScreenSaverActivity.class, started));
    }

    /** Presses a button past the main screen's 500 ms double-tap guard. */
    private static void press(View button) {
        // One second of main-looper time passes first, longer than the 500 ms guard.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action, long time, float x) {
        // Every event has down time 0 and y fixed at 500, so only the action, event time and x
        // vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 500f, 0));
    }

    @Test
    public void screenOffShowsTheChosenClockAndASwipeClosesIt() throws Exception {
        ScreenSaverActivity activity = screenOff();
        assertNotNull(activity);
        // Polls for up to 250 * 20 ms = 5 s until the image view has a drawable.
        for (int i = 0; i < 250 && activity.getBinding().screenImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ScreenSaverViewModel vm = activity.viewModel;
        // The job is cancelled and awaited, so the shown bitmap stops changing before it is
        // compared.
        vm.clockJob.cancel(null);
        while (!vm.clockJob.isCompleted()) {
            Thread.sleep(10);
        }
        Bitmap shown = ((BitmapDrawable) activity.getBinding().screenImage.getDrawable()).getBitmap();

        // Clock Three drawn the way the screen saver draws it.
        int dial = ClockUtils.getDialSize(vm.size, repo.settings);
        Bitmap face = Bitmap.createBitmap(vm.size, vm.size, Bitmap.Config.ARGB_8888);
        repo.thirdClock.drawFace(app, face, dial);
        Bitmap expected = Bitmap.createBitmap(vm.size, vm.size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(expected);
        repo.bitmapDrawer.drawCenteredBitmap(canvas, face, ClockUtils.getCenterX(canvas, dial, repo.settings),
                ClockUtils.getCenterY(canvas, dial, repo.settings));
        assertTrue(shown.sameAs(expected));
        // The shown bitmap must also differ from a fully transparent one, so the match above is
        // not two empty pictures.
        assertFalse(shown.sameAs(Bitmap.createBitmap(vm.size, vm.size, Bitmap.Config.ARGB_8888)));

        View screen = activity.getBinding().getRoot();
        // A move of 300 pixels to the left within 100 ms must close the screen saver as a swipe.
        touch(screen, MotionEvent.ACTION_DOWN, 0, 500f);
        touch(screen, MotionEvent.ACTION_UP, 100, 200f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRingingCallClosesTheScreenSaverAndKeepsItClosedWhileItLasts() {
        ScreenSaverActivity activity = screenOff();
        assertFalse(activity.isFinishing());
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        // Setting the shadow's call state notifies the listeners registered with the telephony
        // manager; idling runs what they post.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // While the call rings, screen-off opens nothing.
        assertNull(screenOff());

        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        // Once the call state is idle again, screen-off opens the screen saver.
        assertNotNull(screenOff());
        PreferenceAccessor prefs = repo.preferenceAccessor;
        prefs.preferences.edit().putBoolean(prefs.screenSaverEnabledKey, false).commit();
        // Only the stored flag changes here, with no reload of the settings, and screen-off must
        // then open nothing.
        assertNull(screenOff());
    }

    @Test
    public void theButtonStartsTheServiceForThisPageAndAgainTurnsItOff() {
        PreferenceAccessor prefs = repo.preferenceAccessor;
        // -1 and off make the button start from the unset state.
        prefs.preferences.edit().putInt(prefs.screenSaverClockKey, -1).putBoolean(prefs.screenSaverEnabledKey, false).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        ActivityMainBinding binding = (ActivityMainBinding) main.getBinding();
        binding.vpClocks.setCurrentItem(3, false);

        // The first press must start the service, store page 3 as the screen saver clock and
        // switch the button's label to stop.
        press(binding.btnMainScreenSaver);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WidgetAndScreenSaverService.class.getName(), service.getComponent().getClassName());
        assertEquals(3, prefs.preferences.getInt(prefs.screenSaverClockKey, -1));
        assertTrue(prefs.preferences.getBoolean(prefs.screenSaverEnabledKey, false));
        assertEquals(main.getString(R.string.stop_screen_saver), binding.btnMainScreenSaver.getText().toString());

        // The system now lists the service as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // The ActivityManager shadow reports only the services set here; listing the started
        // component makes the second press turn the screen saver off.
        running.service = service.getComponent();
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        press(binding.btnMainScreenSaver);
        assertEquals(-1, prefs.preferences.getInt(prefs.screenSaverClockKey, 0));
        assertFalse(prefs.preferences.getBoolean(prefs.screenSaverEnabledKey, true));
        assertEquals(main.getString(R.string.set_screen_saver), binding.btnMainScreenSaver.getText().toString());
        // getNextStoppedService returns the intent that was passed to stopService.
        assertEquals(service.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
    }

    @Test
    public void theTickAndADoubleTapSpeakTheTime() {
        // Settings fields are set directly: 24-hour form, speaking every 30 minutes.
        repo.settings.speakingEnabled = true;
        repo.settings.twelveHour = false;
        repo.settings.speakEvery30 = true;
        TimeAnnouncerTest.setWallClock(10, 30, 0);
        // The next tick of the service, a second later.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("10:30", shadowOf(repo.timeAnnouncer.tts).getLastSpokenText());

        shadowOf(repo.timeAnnouncer.tts).clearLastSpokenText();
        // 10:31 is not a 30-minute mark, so only the double tap below can produce this text.
        TimeAnnouncerTest.setWallClock(10, 31, 10);
        View screen = screenOff().getBinding().getRoot();
        // Two taps at the same point: down at 0, up at 50, down at 150, up at 200.
        touch(screen, MotionEvent.ACTION_DOWN, 0, 300f);
        touch(screen, MotionEvent.ACTION_UP, 50, 300f);
        touch(screen, MotionEvent.ACTION_DOWN, 150, 300f);
        touch(screen, MotionEvent.ACTION_UP, 200, 300f);
        assertEquals("10:31", shadowOf(repo.timeAnnouncer.tts).getLastSpokenText());
    }
}
