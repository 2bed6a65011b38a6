package utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import config.WatchConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceAccessor;

/** Where a page, wallpaper and screen saver put the dial: size percent and position. */
@RunWith(RobolectricTestRunner.class)
public class ClockUtilsTest {

    @Test
    public void theDialTakesThePercentAndThePositionMovesItWithinTheRoomLeft() {
        Context context = RuntimeEnvironment.getApplication();
        WatchConfig settings = new WatchConfig(new PreferenceAccessor(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)));
        // 100 percent of 1080 less the 2 px margin, made odd.
        assertEquals(1077, ClockUtils.getDialSize(1080, settings));
        settings.clockSizePercent = 50;
        assertEquals(539, ClockUtils.getDialSize(1080, settings));

        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        assertEquals(540f, ClockUtils.getCenterX(canvas, 539, settings), 0f);
        assertEquals(960f, ClockUtils.getCenterY(canvas, 539, settings), 0f);
        settings.clockPositionX = 100;
        settings.clockPositionY = -100;
        // Half the room beside the dial on each side: (1080 - 539) / 2 and (1920 - 539) / 2.
        assertEquals(540f + 270.5f, ClockUtils.getCenterX(canvas, 539, settings), 0f);
        assertEquals(960f - 690.5f, ClockUtils.getCenterY(canvas, 539, settings), 0f);
    }
}
