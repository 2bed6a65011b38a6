/*
 * Robolectric tests with native graphics draw each clock into 400 px ARGB bitmaps and inspect the
 * pixels. One test checks that every face paints more than 8000 pixels and that the second hand
 * lands where the current second points. Another checks that a stored blue hand colour adds blue
 * pixels, and a third checks that clocks 1, 2 and 4 sit centred across a wider bitmap. Each clock
 * is rebuilt from the shared preferences, so a value written just before the build is the one it
 * draws with.
 */
package app.clock;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import clock.overlay.FontLoader;

import config.WatchConfig;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import prefs.PreferenceAccessor;

/** The six clock faces, built from the stored settings as the app builds them, draw real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RendererTest {

    /**
     * Side of the square test bitmaps; the centre is at 200.
     */
    private static final int SIZE = 400;

    private Context context;
    private SharedPreferences preferences;
    private PreferenceAccessor accessor;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The tests write settings through this handle, using the accessor's key names.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        accessor = new PreferenceAccessor(preferences);
    }

    /**
     * Gives the six unrelated renderer types one shape, so a test can loop over clock numbers 1 to
     * 6.
     */
    private interface Face {
        void face(Bitmap bitmap);

        void seconds(Canvas canvas);
    }

    /** Clock N, built like LazyProvider builds clocks One to Six. */
    private Face clock(int number) {
        // Fresh objects on every call; the hand-colour test relies on this by building a new clock
        // after each preference write.
        WatchConfig config = new WatchConfig(accessor);
        FontLoader fonts = new FontLoader(context);
        HandRenderer hands = new HandRenderer(config);
        // Used as both the x and y of the centre when the second hand is drawn.
        float c = SIZE / 2f;
        switch (number) {
            case 1: { WatchFaceRenderer r = new WatchFaceRenderer(config, fonts, hands);
                return face(b -> r.drawFace(context, b, SIZE), k -> r.drawSecondHand(k, SIZE, c, c)); }
            case 2: { WatchFaceRenderer2 r = new WatchFaceRenderer2(config, fonts, hands);
                return face(b -> r.drawFace(context, b, SIZE), k -> r.drawSecondHand(k, SIZE, c, c)); }
            case 3: { WatchFaceRenderer3 r = new WatchFaceRenderer3(config, fonts, hands);
                return face(b -> r.drawFace(context, b, SIZE), k -> r.drawSecondHand(k, SIZE, c, c)); }
            case 4: { WatchFaceRenderer4 r = new WatchFaceRenderer4(config, fonts, hands);
                return face(b -> r.drawFace(context, b, SIZE), k -> r.drawSecondHand(k, SIZE, c, c)); }
            case 5: { ClockFaceRenderer r = new ClockFaceRenderer(config, fonts, hands);
                return face(b -> r.drawFace(context, b, SIZE), k -> r.drawSecondHand(k, SIZE, c, c)); }
            // Any number other than 1 to 5 gives clock Six.
            default: { ClockFaceRenderer2 r = new ClockFaceRenderer2(config, fonts, hands);
                return face(b -> r.drawFace(context, b, SIZE), k -> r.drawSecondHand(k, SIZE, c, c)); }
        }
    }

    private static Face face(java.util.function.Consumer<Bitmap> face, java.util.function.Consumer<Canvas> seconds) {
        return new Face() {
            public void face(Bitmap bitmap) { face.accept(bitmap); }
            public void seconds(Canvas canvas) { seconds.accept(canvas); }
        };
    }

    private static Bitmap blank() {
        return Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }

    /**
     * Finds the point as centre + radius * sin and centre - radius * cos, then searches the 5 by 5
     * pixel square around it for a mostly opaque pixel whose green beats red and blue by more than
     * 60. For angle 0 and radius 80, the point is (200, 120), and it searches x 198..202 and y
     * 118..122.
     */
    private static boolean greenAt(Bitmap bitmap, double angle, float radius) {
        int x = Math.round(SIZE / 2f + radius * (float) Math.sin(angle));
        int y = Math.round(SIZE / 2f - radius * (float) Math.cos(angle));
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                int p = bitmap.getPixel(x + dx, y + dy);
                if (Color.alpha(p) > 128 && Color.green(p) > Color.red(p) + 60 && Color.green(p) > Color.blue(p) + 60) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[SIZE * SIZE];
        bitmap.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        return pixels;
    }

    /**
     * Counts mostly opaque pixels whose blue beats both red and green by more than 80.
     */
    private static int countBlue(Bitmap bitmap) {
        int n = 0;
        for (int p : pixels(bitmap)) {
                if (Color.alpha(p) > 128 && Color.blue(p) > Color.red(p) + 80 && Color.blue(p) > Color.green(p) + 80) n++;
        }
        return n;
    }

    @Test
    public void eachClockDrawsItsFaceAndTheSecondHandWhereTheSecondPoints() {
        // Green accent with tails off, so only the hand's tip side should show green at the probe
        // radius.
        preferences.edit().putInt(accessor.accentColorKey, Color.GREEN).putBoolean(accessor.showTailsKey, false).commit();
        for (int number = 1; number <= 6; number++) {
            Face clock = clock(number);
            Bitmap face = blank();
            clock.face(face);
            // 400 * 400 / 20 = 8000 pixels is the minimum painted area.
            assertTrue("clock " + number + " drew no face", countOpaque(face) > SIZE * SIZE / 20);

            Bitmap seconds = blank();
            int second;
            // Redraws on a cleared bitmap until the second read before drawing matches the one
            // read after, so the expected angle belongs to the hand actually drawn.
            do {
                second = Calendar.getInstance().get(Calendar.SECOND);
                seconds.eraseColor(Color.TRANSPARENT);
                clock.seconds(new Canvas(seconds));
            } while (second != Calendar.getInstance().get(Calendar.SECOND));
            // Six degrees per second: at second 15 the angle is 90 degrees, which puts the probe
            // at (280, 200).
            double angle = Math.toRadians(second * 6);
            assertTrue("clock " + number + ": no hand at second " + second, greenAt(seconds, angle, SIZE * 0.2f));
            // Probes a quarter turn further on at the same radius and requires no green there.
            assertTrue("clock " + number + ": hand also opposite", !greenAt(seconds, angle + Math.PI / 2, SIZE * 0.2f));
        }
    }

    private static int countOpaque(Bitmap bitmap) {
        int n = 0;
        for (int p : pixels(bitmap)) {
            if (Color.alpha(p) > 0) n++;
        }
        return n;
    }

    @Test
    public void theStoredHandColourIsWhatTheFaceDraws() {
        for (int number = 1; number <= 6; number++) {
            Bitmap before = blank();
            clock(number).face(before);
            preferences.edit().putInt(accessor.handColorKey, Color.BLUE).commit();
            Bitmap after = blank();
            clock(number).face(after);
            // Removing the key makes the next clock's first drawing use the default colour again.
            preferences.edit().remove(accessor.handColorKey).commit();
            // The blue colour must add more than 200 blue pixels.
            assertTrue("clock " + number + " ignores the hand colour", countBlue(after) > countBlue(before) + 200);
        }
    }

    @Test
    public void aFaceIsCentredOnABitmapWiderThanHigh() {
        for (int number : new int[] {1, 2, 4}) {
            // 600 by 400, so a face centred across the width has its middle at x 300.
            Bitmap wide = Bitmap.createBitmap(SIZE * 3 / 2, SIZE, Bitmap.Config.ARGB_8888);
            clock(number).face(wide);
            int left = wide.getWidth(), right = -1;
            for (int x = 0; x < wide.getWidth(); x++) {
                // Scans only the middle row, y 200, taking the first and last opaque pixels.
                if (Color.alpha(wide.getPixel(x, SIZE / 2)) > 0) {
                    left = Math.min(left, x);
                    right = x;
                }
            }
            // left + right close to the width puts the painted span's midpoint within 2 px of the
            // centre; for example, 100 and 499 give 599, which is off by 1.
            assertTrue("clock " + number + " is off centre: " + left + ".." + right, Math.abs(left + right - wide.getWidth()) <= 4);
        }
    }
}
