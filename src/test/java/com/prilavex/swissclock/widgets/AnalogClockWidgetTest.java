package com.prilavex.swissclock.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.prilavex.swissclock.R;
import com.prilavex.swissclock.service.WidgetAndScreenSaverService;

import databinding.WidgetConfigBinding;

import event.SettingsChangeEvent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.Job;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import base.BaseActivity;

import repository.CommonRepository;

import util.TrigUtil;

/** The six home-screen widgets show their clocks, and a tap opens their config screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalogClockWidgetTest {

    private static final Class<?>[] WIDGETS = {AnalogClockOneWidget.class, AnalogClockTwoWidget.class,
            AnalogClockThreeWidget.class, AnalogClockFourWidget.class, AnalogClockFiveWidget.class,
            AnalogClockSixWidget.class};

    private Application app;
    private ShadowAppWidgetManager widgets;
    private CommonRepository repository;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        repository = (CommonRepository) TrigUtil.generatedComponent(app).commonRepository.get();
        // The widgets' statics outlive a test; the clock starts again near zero in each one.
        for (Class<?> widget : WIDGETS) {
            widget.getField("lastReceiveTime").setLong(null, 0);
            widget.getField("lastDrawnMinute").setInt(null, -1);
            widget.getField("updateJob").set(null, null);
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    @Test
    public void placedWidgetsShowTheirClockAndOpenTheirConfig() throws Exception {
        repository.settings.showSecondHand = false;
        int size = TrigUtil.getWidgetSize(app);
        int[] ids = new int[6];
        for (int n = 0; n < 6; n++) {
            ids[n] = place(WIDGETS[n]);
            Bitmap shown = ((BitmapDrawable) clockView(ids[n]).getDrawable()).getBitmap();
            Bitmap face = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            drawFace(n, face);
            assertFalse(face.sameAs(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));
            assertTrue("widget " + (n + 1) + " shows clock " + (n + 1), face.sameAs(shown));
        }
        // The config screens' previews draw with the same renderers, so they open after the checks.
        for (int id : ids) {
            clockView(id).performClick();
            Intent click = shadowOf(app).getNextStartedActivity();
            assertEquals("widget_setting_action", click.getAction());
            assertEquals(id, click.getIntExtra("appWidgetId", -1));
            ActivityController<? extends Activity> config =
                    Robolectric.buildActivity(Class.forName(click.getComponent().getClassName()).asSubclass(Activity.class), click).setup();
            ImageView preview = ((WidgetConfigBinding) ((BaseActivity) config.get()).requireBinding()).previewImage;
            waitFor(() -> {
                ShadowLooper.idleMainLooper();
                return preview.getDrawable() != null;
            });
            config.destroy();
        }
    }

    @Test
    public void placingTheFirstWidgetStartsTheServiceWhoseTickDrawsIt() throws Exception {
        repository.settings.showSecondHand = false;
        // The manager sends APPWIDGET_ENABLED, then an update that the 1-second window drops.
        int id = widgets.createWidget(AnalogClockOneWidget.class, R.layout.widget);
        assertNull(((AnalogClockOneWidget) widgets.getAppWidgetProviderFor(id)).updateJob);
        assertNull(clockView(id).getDrawable());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WidgetAndScreenSaverService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(WidgetAndScreenSaverService.class, start).create().startCommand(0, 1);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ShadowLooper.idleMainLooper();
        waitFor(() -> clockView(id).getDrawable() != null);
        int size = TrigUtil.getWidgetSize(app);
        Bitmap face = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawFace(0, face);
        assertTrue(face.sameAs(((BitmapDrawable) clockView(id).getDrawable()).getBitmap()));
    }

    @Test
    public void broadcastWithinOneSecondIsDropped() throws Exception {
        int id = place(AnalogClockOneWidget.class);
        AnalogClockOneWidget widget = (AnalogClockOneWidget) widgets.getAppWidgetProviderFor(id);
        Job first = widget.updateJob;
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        widget.onReceive(app, update(id));
        assertSame(first, widget.updateJob);
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        widget.onReceive(app, update(id));
        assertNotSame(first, widget.updateJob);
        waitFor(widget.updateJob::isCompleted);
    }

    @Test
    public void settingsChangeForcesRedraw() throws Exception {
        int id = place(AnalogClockOneWidget.class);
        AnalogClockOneWidget widget = (AnalogClockOneWidget) widgets.getAppWidgetProviderFor(id);
        AnalogClockOneWidget.frameBitmap.eraseColor(Color.RED);
        EventBus.getDefault().post(new SettingsChangeEvent());
        assertEquals(-1, AnalogClockOneWidget.lastDrawnMinute);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        widget.onReceive(app, update(id));
        waitFor(() -> widget.updateJob.isCompleted());
        assertFalse(AnalogClockOneWidget.frameBitmap.getPixel(0, 0) == Color.RED);
    }

    @Test
    public void deletingTheWidgetStopsItsJob() throws Exception {
        int id = place(AnalogClockOneWidget.class);
        AnalogClockOneWidget widget = (AnalogClockOneWidget) widgets.getAppWidgetProviderFor(id);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The job waits for the lock of the bitmap drawer, so it is still running when deleted.
        synchronized (repository.bitmapDrawer) {
            widget.onReceive(app, update(id));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            widget.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            assertTrue(widget.updateJob.isCancelled());
        }
        assertFalse(EventBus.getDefault().isRegistered(widget));
    }

    @Test
    public void twoPlacedWidgetsOfOneKindOpenTheirOwnConfig() throws Exception {
        for (Class<?> widget : WIDGETS) {
            int[] ids = {place(widget), place(widget)};
            for (int id : ids) {
                clockView(id).performClick();
                assertEquals(id, shadowOf(app).getNextStartedActivity().getIntExtra("appWidgetId", -1));
            }
        }
    }

    @Test
    public void deleteOnAFreshReceiverStopsTheJobAndRegistrationsOfEarlierOnes() throws Exception {
        // Android makes a new receiver object for each broadcast.
        for (Class<?> widget : WIDGETS) {
            int id = place(widget);
            AppWidgetProvider[] receivers = {widgets.getAppWidgetProviderFor(id), fresh(widget), fresh(widget)};
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            receivers[1].onReceive(app, update(id));
            waitFor(((Job) widget.getField("updateJob").get(receivers[1]))::isCompleted);
            synchronized (repository.bitmapDrawer) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                receivers[2].onReceive(app, update(id));
                Job running = (Job) widget.getField("updateJob").get(receivers[2]);
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                fresh(widget).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
                assertTrue(running.isCancelled());
            }
            for (AppWidgetProvider receiver : receivers) {
                assertFalse(EventBus.getDefault().isRegistered(receiver));
            }
        }
    }

    private static AppWidgetProvider fresh(Class<?> widget) throws Exception {
        return (AppWidgetProvider) widget.getConstructor().newInstance();
    }

    /**
     * Places a widget and sends it the next tick's update. The manager's own update is dropped
     * when it comes right after APPWIDGET_ENABLED (within 1 s); otherwise its job is let finish.
     */
    private int place(Class<?> widget) throws Exception {
        int id = widgets.createWidget(widget.asSubclass(AppWidgetProvider.class), R.layout.widget);
        AppWidgetProvider provider = widgets.getAppWidgetProviderFor(id);
        Job placed = (Job) widget.getField("updateJob").get(provider);
        if (placed != null) {
            waitFor(placed::isCompleted);
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        provider.onReceive(app, update(id));
        Job job = (Job) widget.getField("updateJob").get(provider);
        assertNotSame(placed, job);
        waitFor(job::isCompleted);
        return id;
    }

    private ImageView clockView(int id) {
        return widgets.getViewFor(id).findViewById(R.id.clock);
    }

    private static Intent update(int id) {
        return new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
    }

    private void drawFace(int n, Bitmap face) {
        int size = face.getWidth();
        switch (n) {
            case 0: repository.firstClock.drawFace(app, face, size); break;
            case 1: repository.secondClock.drawFace(app, face, size); break;
            case 2: repository.thirdClock.drawFace(app, face, size); break;
            case 3: repository.fourthClock.drawFace(app, face, size); break;
            case 4: repository.fifthClock.drawFace(app, face, size); break;
            default: repository.sixthClock.drawFace(app, face, size); break;
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
