/*
 * Robolectric tests of ChangePositionActivity. setUp builds and starts the screen, then takes its
 * repository and preference accessor. Each test drags the clock view, clicks a centre button or
 * moves the size bar, then reads back both the stored preference and the repository's settings. By
 * these assertions, each position axis runs from -100 at the view's left or top edge to 100 at its
 * right or bottom edge, and is clamped to that range.
 */
package com.prilavex.swissclock.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import com.prilavex.swissclock.widget.ViewClock;

import databinding.ChangePositionBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import prefs.PreferenceAccessor;

import repository.CommonRepository;

/** The change-position screen stores where the clock is dragged, the centred axes and the size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangePositionActivityTest {

    private ChangePositionActivity screen;
    private CommonRepository repository;
    private PreferenceAccessor keys;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(ChangePositionActivity.class).setup().get();
        // Runs what setup posted to the main looper, so the screen has settled before the tests
        // read its fields.
        shadowOf(Looper.getMainLooper()).idle();
        repository = screen.commonRepository;
        keys = repository.preferenceAccessor;
    }

    /**
     * NaN is the default so that a key never written fails every equality assert, including the 0f
     * ones, instead of passing as a default zero.
     */
    private float stored(String key) {
        return keys.preferences.getFloat(key, Float.NaN);
    }

    /** Drags the clock to (x, y) of the view: the view must have drawn once before it takes touches. */
    private void drag(float x, float y) {
        ViewClock clock = screen.binding.clock;
        clock.draw(new Canvas(Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888)));
        clock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        clock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    @Test
    public void draggingStoresThePositionClampedToTheView() {
        ViewClock clock = screen.binding.clock;
        // Four times the width and height lies far past the right and bottom edges, so both axes
        // are expected at the upper bound 100.
        drag(clock.getWidth() * 4, clock.getHeight() * 4);
        assertEquals(100f, stored(keys.clockPositionXKey), 0f);
        assertEquals(100f, stored(keys.clockPositionYKey), 0f);
        // Minus the width lies left of the view, giving -100; half the height is the vertical
        // middle, giving 0. The tolerance of 1 allows for the integer halving of an odd height.
        drag(-clock.getWidth(), clock.getHeight() / 2);
        assertEquals(-100f, stored(keys.clockPositionXKey), 0f);
        assertEquals(0f, stored(keys.clockPositionYKey), 1f);
        assertEquals(-100f, repository.settings.clockPositionX, 0f);
    }

    @Test
    public void theCentreButtonsResetOneAxisEach() {
        // The top-left corner stores -100 on both axes, so each centre button's effect shows
        // against a known value.
        drag(0, 0);
        ChangePositionBinding binding = screen.binding;
        binding.btnCenterHorizontal.performClick();
        assertEquals(0f, stored(keys.clockPositionXKey), 0f);
        assertEquals(-100f, stored(keys.clockPositionYKey), 0f);
        binding.btnCenterVertical.performClick();
        assertEquals(0f, stored(keys.clockPositionYKey), 0f);
        assertEquals(0f, repository.settings.clockPositionY, 0f);
    }

    @Test
    public void theSizeBarStoresItsProgressPlusFifty() {
        assertEquals(50, screen.binding.clockSizeSeekBar.getProgress());
        // Progress 20 is stored as 70, and the repository's in-memory settings hold the same 70.
        screen.binding.clockSizeSeekBar.setProgress(20);
        assertEquals(70, keys.preferences.getInt(keys.clockSizePercentKey, 0));
        assertEquals(70, repository.settings.clockSizePercent);
    }
}
