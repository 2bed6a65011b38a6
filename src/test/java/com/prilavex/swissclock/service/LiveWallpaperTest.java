/*
 * Runs each of the six clock wallpaper services in Robolectric on a bitmap-backed surface, and
 * compares what the engine posts with faces drawn directly through the shared repository. start
 * builds the service and engine, stores the second-hand setting, swaps in a ScreenSurface and
 * calls the engine's create, surface-created and visible callbacks; stop reverses this after
 * waiting for the background draw job. frameOfNextSecond waits for a new wall-clock second and
 * then for a newly posted frame, and differing counts clearly changed pixels. Together they check
 * which clock each wallpaper draws, the second hand, size and position, redraw on a settings
 * event, and double-tap speech. The wall clock is moved to second 2 before each test.
 */
package com.prilavex.swissclock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;

import clock.overlay.TimeAnnouncer;

import com.prilavex.swissclock.ui.MainActivity;

import databinding.ActivityMainBinding;

import event.SettingsChangeEvent;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import kotlinx.coroutines.Job;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import repository.CommonRepository;

import util.TrigUtil;

import utils.ClockUtils;

/**
 * The wallpaper button asks the system to set the service of the shown clock; each wallpaper
 * service's engine draws, on its surface, the face of its own clock and a
 * second hand that moves from tick to tick; no second hand when seconds are hidden; a settings
 * change event redraws the face; a double tap speaks the time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

    /**
     * Restored after each test, because setUp replaces the default zone.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    private int width;
    private int height;

    /** A running wallpaper: its service, its engine and the surface the engine draws on. */
    private static final class Wallpaper {
        Service service;
        CommonRepository repository;
        WallpaperService.Engine engine;
        ScreenSurface surface;
    }

    /**
     * The wallpaper window's surface: its canvas draws on a bitmap of the screen's size (the
     * host's own surfaces give a software canvas no pixels).
     */
    private static final class ScreenSurface extends Surface {
        /**
         * The one bitmap that every lockCanvas draws into, so it always holds the latest drawing,
         * finished or not.
         */
        final Bitmap pixels;
        /**
         * A snapshot taken at each post; volatile because the engine posts from a background
         * thread while the test thread reads it.
         */
        volatile Bitmap posted;
        /**
         * Raised at each post; readers only compare it with an earlier value to see whether a new
         * frame arrived.
         */
        volatile int frames;

        ScreenSurface(int width, int height) {
            pixels = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // The dirty rectangle is ignored; every lock returns a canvas over the same bitmap.
            return new Canvas(pixels);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // Copying at post time keeps a frame the test holds from changing when the engine
            // draws the next one.
            posted = pixels.copy(Bitmap.Config.ARGB_8888, false);
            frames++;
        }
    }

    @Before
    public void setUp() {
        // The wall clock is put at second 2 of a minute, so no minute ends during a test.
        long now = System.currentTimeMillis();
        // Local time becomes now plus (62 000 - now mod 60 000) ms, whose milliseconds within the
        // minute are always 2000; for example, now mod 60 000 = 45 000 gives an offset of 17 000,
        // and 45 s + 17 s lands on second 2 of the next minute.
        TimeZone.setDefault(new SimpleTimeZone((int) (62_000 - now % 60_000), "wall"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    /**
     * Starts the wallpaper of the given service on a surface of the screen's size, as the system
     * does when the wallpaper window is shown: the engine gets its surface and may draw on it.
     */
    private Wallpaper start(Class<? extends WallpaperService> serviceClass, boolean seconds) {
        Wallpaper w = new Wallpaper();
        WallpaperService service = Robolectric.setupService(serviceClass);
        w.service = service;
        // The repository of the service's component, whose settings the tests change and whose
        // clocks draw the expected faces.
        w.repository = (CommonRepository) TrigUtil.generatedComponent(service).commonRepository.get();
        // commit writes synchronously, and reload copies the stored value into settings before the
        // engine is created.
        w.repository.preferenceAccessor.preferences.edit()
                .putBoolean(w.repository.preferenceAccessor.showSecondHandKey, seconds).commit();
        w.repository.settings.reload();
        // The surface and every expected picture use the display's size, so frames and faces
        // compare pixel for pixel.
        width = service.getResources().getDisplayMetrics().widthPixels;
        height = service.getResources().getDisplayMetrics().heightPixels;
        w.engine = service.onCreateEngine();
        w.surface = new ScreenSurface(width, height);
        // The holder's surface field is replaced by reflection, so the engine's canvas locks reach
        // the bitmap-backed surface.
        ReflectionHelpers.setField(w.engine.getSurfaceHolder(), "mSurface", w.surface);
        // Set by reflection so the engine counts drawing as allowed without a real wallpaper
        // window.
        ReflectionHelpers.setField(w.engine, "mDrawingAllowed", true);
        // Callbacks follow the system's order: create, surface created, then visible; frames are
        // expected only after this.
        w.engine.onCreate(w.engine.getSurfaceHolder());
        w.engine.onSurfaceCreated(w.engine.getSurfaceHolder());
        w.engine.onVisibilityChanged(true);
        return w;
    }

    private static void stop(Wallpaper w) throws InterruptedException {
        w.engine.onVisibilityChanged(false);
        // The draw loop runs on a background thread: its last frame is let finish before the
        // engine recycles the bitmap it draws from.
        Job job = ReflectionHelpers.getField(w.engine, "drawJob");
        // Waits at most 300 * 10 ms = 3 s; a null job means no draw loop was started.
        for (int i = 0; i < 300 && job != null && !job.isCompleted(); i++) {
            Thread.sleep(10);
        }
        w.engine.onSurfaceDestroyed(w.engine.getSurfaceHolder());
        w.engine.onDestroy();
    }

    /** The frame the engine posts at the next tick. */
    private static Bitmap frameOfNextSecond(Wallpaper w) throws InterruptedException {
        // Spins until the wall-clock second changes, so two calls return frames posted in
        // different seconds.
        int second = Calendar.getInstance().get(Calendar.SECOND);
        while (Calendar.getInstance().get(Calendar.SECOND) == second) {
            Thread.sleep(10);
        }
        int frames = w.surface.frames;
        // Gives the frame counter up to 3 s to grow past the value read after the second changed.
        for (int i = 0; i < 300 && w.surface.frames == frames; i++) {
            Thread.sleep(10);
        }
        assertTrue("the engine drew no frame", w.surface.frames > frames);
        return w.surface.posted;
    }

    /** What clock number draws as its face alone, where the settings put it on the screen. */
    private Bitmap face(Wallpaper w, int number) {
        // The size, dial and centre come from the same helpers and settings, so a frame with no
        // second hand should match this picture.
        int clockSize = ClockUtils.getClockSize(w.service);
        int dial = ClockUtils.getDialSize(clockSize, w.repository.settings);
        Bitmap face = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888);
        CommonRepository r = w.repository;
        // Any number other than 1 to 5 draws the sixth clock.
        switch (number) {
            case 1: r.firstClock.drawFace(w.service, face, dial); break;
            case 2: r.secondClock.drawFace(w.service, face, dial); break;
            case 3: r.thirdClock.drawFace(w.service, face, dial); break;
            case 4: r.fourthClock.drawFace(w.service, face, dial); break;
            case 5: r.fifthClock.drawFace(w.service, face, dial); break;
            default: r.sixthClock.drawFace(w.service, face, dial); break;
        }
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // Black background, which is also the colour the bounding-box scan below treats as empty.
        canvas.drawColor(Color.BLACK);
        r.bitmapDrawer.drawCenteredBitmap(canvas, face,
                ClockUtils.getCenterX(canvas, dial, r.settings), ClockUtils.getCenterY(canvas, dial, r.settings));
        return screen;
    }

    /** Number of pixels that differ clearly between two pictures of the screen. */
    private int differing(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = a.getPixel(x, y);
                int q = b.getPixel(x, y);
                // Sum of the absolute red, green and blue differences, alpha ignored, must exceed
                // 48: a change of 20 in each channel totals 60 and counts, while 16 in each totals
                // exactly 48 and does not.
                if (Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q)) > 48) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Indexed by clock number minus one.
     */
    private static final Class<?>[] SERVICES = {AnalogClockOneService.class, AnalogClockTwoService.class,
            AnalogClockThreeService.class, AnalogClockFourService.class, AnalogClockFiveService.class,
            AnalogClockSixService.class};

    @Test
    public void theWallpaperButtonNamesTheServiceOfTheShownClock() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityMainBinding binding = (ActivityMainBinding) main.getBinding();
        // Page index 3 is the fourth clock; a second of main-looper time passes so the page change
        // settles before the click.
        binding.vpClocks.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        binding.btnMainSetWallpaper.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The platform's action for changing the live wallpaper, with the component extra naming
        // which service to set.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        ComponentName service = intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(AnalogClockFourService.class.getName(), service.getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachWallpaperDrawsItsOwnClockAndASecondHandThatMoves() throws Exception {
        // Each service is started, checked and stopped in turn; finally stops it even when an
        // assertion fails, so its draw thread does not outlive the pass.
        for (int number = 1; number <= 6; number++) {
            Wallpaper w = start((Class<? extends WallpaperService>) SERVICES[number - 1], true);
            try {
                Bitmap first = frameOfNextSecond(w);
                Bitmap next = frameOfNextSecond(w);
                // How far the posted frame is from this clock's bare face; with seconds shown,
                // that difference should be roughly the second hand.
                int hand = differing(first, face(w, number));
                for (int other = 1; other <= 6; other++) {
                    // Every other clock's face must differ from the frame by more than 300 pixels
                    // beyond this clock's own difference, so a frame close to another face fails.
                    assertTrue("clock " + number + " looks like clock " + other,
                            other == number || differing(first, face(w, other)) > hand + 300);
                }
                // More than 100 pixels away from the bare face means a second hand was drawn.
                assertTrue("clock " + number + ": no second hand", hand > 100);
                // Frames one second apart must differ by more than 100 pixels as the hand moves.
                assertTrue("clock " + number + ": second hand did not move", differing(first, next) > 100);
            } finally {
                stop(w);
            }
        }
    }

    @Test
    public void hiddenSecondsDrawTheFaceAloneAtTheChosenSizeAndPlace() throws Exception {
        CommonRepository r = (CommonRepository) TrigUtil.generatedComponent(RuntimeEnvironment.getApplication()).commonRepository.get();
        // A size of 60 % and a position of 50 horizontally and -40 vertically, stored before start
        // so the engine reads them when start reloads the settings.
        r.preferenceAccessor.preferences.edit().putInt(r.preferenceAccessor.clockSizePercentKey, 60)
                .putFloat(r.preferenceAccessor.clockPositionXKey, 50f)
                .putFloat(r.preferenceAccessor.clockPositionYKey, -40f).commit();
        Wallpaper w = start(AnalogClockFourService.class, false);
        try {
            Bitmap frame = frameOfNextSecond(w);
            // A delta of 20 lets up to 20 pixels differ.
            assertEquals(0, differing(frame, face(w, 4)), 20);
            // The drawn area: 60 % of the screen's square, moved right by half and up by 40 % of
            // half the room beside it.
            int minX = width, maxX = 0, minY = height, maxY = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Any non-black pixel widens the bounding box of the drawn clock.
                    if (frame.getPixel(x, y) != Color.BLACK) {
                        minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                        minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                    }
                }
            }
            // Expected dial width; on a 320-pixel-wide portrait display, (320 - 2) * 60 / 100 =
            // 190 in integer arithmetic.
            int dial = (Math.min(width, height) - 2) * 60 / 100;
            // The measured width may be off by up to 20 % of the dial.
            assertEquals(dial, maxX - minX, dial * 0.2);
            // The centre moves right by (width - dial) / 4; with width 320 and dial 190 that is
            // 160 + 32.5 = 192.5.
            assertEquals(width / 2f + (width - dial) / 4f, (minX + maxX) / 2f, 3);
            // The centre moves up by (height - dial) / 5; with height 470 and dial 190 that is 235
            // - 56 = 179.
            assertEquals(height / 2f - (height - dial) / 5f, (minY + maxY) / 2f, 3);
        } finally {
            stop(w);
        }
    }

    @Test
    public void aSettingsChangeEventRedrawsTheFace() throws Exception {
        Wallpaper w = start(AnalogClockOneService.class, false);
        try {
            frameOfNextSecond(w);
            // The new colour is stored and reloaded into settings, but no event is posted yet.
            w.repository.preferenceAccessor.preferences.edit()
                    .putInt(w.repository.preferenceAccessor.handColorKey, Color.BLUE).commit();
            w.repository.settings.reload();
            // The frame posted after the reload but before the event.
            Bitmap unchanged = frameOfNextSecond(w);
            EventBus.getDefault().post(new SettingsChangeEvent());
            Bitmap changed = frameOfNextSecond(w);
            Bitmap newFace = face(w, 1);
            // The frame before the event must still differ from the new-colour face, so the redraw
            // comes from the event, not from the reload.
            assertTrue("the face was redrawn before the event", differing(unchanged, newFace) > 100);
            assertEquals(0, differing(changed, newFace), 20);
        } finally {
            stop(w);
        }
    }

    @Test
    public void aDoubleTapSpeaksTheTime() throws Exception {
        Wallpaper w = start(AnalogClockSixService.class, true);
        try {
            // Event times in ms: one tap from 0 to 60, then a second press at 160, a one-pixel
            // move at 180 and a release at 220; the two taps together form one double tap.
            w.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
            w.engine.onTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 100, 100, 0));
            w.engine.onTouchEvent(MotionEvent.obtain(160, 160, MotionEvent.ACTION_DOWN, 100, 100, 0));
            w.engine.onTouchEvent(MotionEvent.obtain(160, 180, MotionEvent.ACTION_MOVE, 101, 101, 0));
            w.engine.onTouchEvent(MotionEvent.obtain(160, 220, MotionEvent.ACTION_UP, 101, 101, 0));
            TimeAnnouncer announcer = w.repository.timeAnnouncer;
            assertEquals(announcer.formatCurrentTime(), shadowOf(announcer.tts).getLastSpokenText());
            // Exactly one utterance, so the double tap is not handled twice.
            assertEquals("spoken once", 1, shadowOf(announcer.tts).getSpokenTextList().size());
        } finally {
            stop(w);
        }
    }
}
