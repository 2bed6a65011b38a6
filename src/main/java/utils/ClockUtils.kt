@file:JvmName("ClockUtils")

package utils

import android.content.Context
import android.graphics.Canvas
import config.WatchConfig

/**
 * Side in pixels of the square bitmaps a clock is drawn into: the shorter side of the display.
 */
fun Context.getClockSize(): Int {
    val metrics = resources.displayMetrics
    // Uses the same rule as TrigUtil.getWidgetSize.
    return minOf(metrics.widthPixels, metrics.heightPixels)
}

/**
 * Size of the dial: the chosen percent of the clock size less a 2 px margin, kept odd so the
 * dial has a centre pixel (1080 at 50 percent gives 539).
 */
fun getDialSize(clockSize: Int, settings: WatchConfig): Int {
    // Integer maths, multiplying first: 1080 at 100 percent gives 100 * 1078 / 100 = 1078.
    val size = settings.clockSizePercent * (clockSize - 2) / 100
    // An even size loses one pixel, so 1078 becomes 1077.
    return if (size and 1 == 0) size - 1 else size
}

/**
 * x of the clock centre: the canvas middle moved by clockPositionX (-100..100) percent of half the
 * room beside the dial, so the dial stays on the canvas.
 */
fun getCenterX(canvas: Canvas, dialSize: Int, settings: WatchConfig): Float =
    canvas.width / 2 + (canvas.width - dialSize) * settings.clockPositionX / 200f

/** y of the clock centre, as [getCenterX] with clockPositionY. */
fun getCenterY(canvas: Canvas, dialSize: Int, settings: WatchConfig): Float =
    canvas.height / 2 + (canvas.height - dialSize) * settings.clockPositionY / 200f
