/*
 * Shows a full-screen clock that keeps the screen on and appears over the lock screen, and closes
 * on two swipe types or on a ScreenEvent. onCreate sets the window flags, reads the clock style,
 * sizes two square bitmaps in initBitmaps and draws the first frame. It also builds a one-second
 * chain through ClockTickMapper and ClockTickObserver. Every draw method runs the same pipeline:
 * it rebuilds clockFace when the minute changes, clears clockBitmap, paints the face and
 * optionally the seconds through canvas, and then gives clockBitmap to the screenClock view. The
 * state shared by these steps lives in lastMinute, screenSize, canvas, clockFace and clockBitmap,
 * so initBitmaps must run before any draw.
 */
package com.prilavex.swissclock.activity

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.prilavex.swissclock.AppSwissClocks
import com.prilavex.swissclock.R
import com.prilavex.swissclock.clock.AnalogClockRenderer
import com.prilavex.swissclock.clock.ClockRenderer
import com.prilavex.swissclock.clock.DigitalClockRenderer
import com.prilavex.swissclock.clock.LineClockRenderer
import com.prilavex.swissclock.clock.SimpleClockRenderer
import com.prilavex.swissclock.clock.WidgetClockRenderer
import com.prilavex.swissclock.event.ScreenEvent
import com.prilavex.swissclock.prefs.Prefs
import com.prilavex.swissclock.shimmer.ShimmerController
import com.prilavex.swissclock.shimmer.ShimmerSetupCallback
import com.prilavex.swissclock.shimmer.ShimmerStartAction
import com.prilavex.swissclock.swipe.SwipeTouchListener
import com.prilavex.swissclock.timer.ClockTickMapper
import com.prilavex.swissclock.timer.ClockTickObserver
import com.prilavex.swissclock.widget.ShimmerTextView

import h.b.c.h_2
import h.i.j.d_2

import java.util.Calendar
import java.util.concurrent.TimeUnit

import k.c.n_2

import org.greenrobot.eventbus.ThreadMode

import p.a.a.m_2

class ScreenActivity : h_2() {

    /**
     * Holds the minute (0–59) whose face is in clockFace. onCreate resets it to -1, a value
     * Calendar.MINUTE never returns, so the first draw always rebuilds the face.
     */
    var lastMinute = 0

    /**
     * Only read in onDestroy, where j() is called on it when it is non-null.
     */
    var subscription: k.c.x.b? = null

    /**
     * Built in onCreate from gestureListener plus doubleTapListener, passed to SwipeTouchListener,
     * and set to null in onDestroy.
     */
    var gestureDetector: d_2? = null

    /**
     * Wraps clockBitmap, so everything a renderer draws through it ends up in that bitmap. It
     * stays null until initBitmaps runs, which makes every draw method do nothing before then.
     */
    var canvas: Canvas? = null
    /**
     * A renderer's updateFace rebuilds this once per minute, and drawFace receives it on every
     * call.
     */
    var clockFace: Bitmap? = null
    /**
     * The bitmap shown in R.id.screenClock. Every draw erases it to colour 0 (fully transparent)
     * first.
     */
    var clockBitmap: Bitmap? = null
    /**
     * Holds the screensaverclock preference. It selects the draw method: 1 line, 2 digital, 3
     * widget, 4 analog, 5 simple; 0 or any other value uses drawClock.
     */
    var clockStyle = 0
    /**
     * Owns the animator for the shimmer_tv label. onCreate starts it and onDestroy cancels it.
     */
    var shimmerController: ShimmerController? = null

    // Preferences held by Prefs, failing when they were never set up
    private fun requirePrefs(): SharedPreferences =
            Prefs.sharedPreferences
                    ?: throw RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.")

    /**
     * Draws one frame with ClockRenderer. It is public, unlike the other five draw methods, which
     * onCreate reaches only through the clockStyle dispatch.
     */
    fun drawClock() {
        // Both MINUTE reads below use this single Calendar, so the compared value and the stored
        // value come from the same instant.
        val displayDate = Calendar.getInstance()

        canvas?.let { safeCanvas ->
            val minSize = screenSize - 2
            // clocksize is a percentage of minSize, and the multiplication happens before the
            // integer division. With screenSize 1080 (minSize 1078), clocksize 50 gives 53900 /
            // 100 = 539 and clocksize 100 gives 1078.
            var clockSize = requirePrefs().getInt("clocksize", 100) * minSize / 100
            // Keep the clock size odd
            if ((clockSize and 1) == 0) {
                // For example 1078 becomes 1077, while 539 stays unchanged.
                clockSize--
            }

            // This is the horizontal space left beside the clock. A 1080-wide canvas with
            // clockSize 1077 leaves 3 pixels.
            val maxDeltaX = (safeCanvas.width - clockSize).toFloat()
            val deltaX = requirePrefs().getFloat("clockDx", 0f) * maxDeltaX

            val deltaXRatio = (deltaX / 200f)
            // width / 2 is an integer division before the float is added. clockDx 100 with 3 free
            // pixels gives 300 / 200 = 1.5, so offsetX = 540 + 1.5 = 541.5; clockDx 0 keeps the
            // clock centred.
            val offsetX = safeCanvas.width / 2 + deltaXRatio

            val maxDeltaY = (safeCanvas.height - clockSize).toFloat()
            // Same rule as X in a single expression: clockDy × free height / 200 pixels from the
            // vertical centre.
            val deltaY = requirePrefs().getFloat("clockDy", 0f) * maxDeltaY / 200f
            val offsetY = safeCanvas.height / 2 + deltaY

            // Set when clockBitmap received content that must be handed to the view again.
            var update = false
            if (displayDate.get(Calendar.MINUTE) != lastMinute) {
                lastMinute = displayDate.get(Calendar.MINUTE)
                // The face is rebuilt only on a minute change, which keeps this work to once per
                // minute instead of once per draw.
                ClockRenderer.updateFace(
                        AppSwissClocks.getInstance(),
                        clockFace,
                        clockSize
                )
                update = true
            }

            // Clears the last frame; without this, the new face and seconds would be painted over
            // the previous ones.
            clockBitmap!!.eraseColor(0)

            // The face is drawn centred on the offsets computed above, through canvas and
            // therefore into clockBitmap.
            ClockRenderer.drawFace(
                    canvas,
                    clockFace,
                    offsetX,
                    offsetY
            )

            // Seconds are drawn unless showsecond is set to false. Drawing them always marks the
            // frame for update.
            if (requirePrefs().getBoolean(
                            "showsecond",
                            true
                    )
            ) {
                ClockRenderer.drawSeconds(
                        AppSwissClocks.getInstance(),
                        canvas,
                        clockSize,
                        offsetX,
                        offsetY
                )
                update = true
            }

            // When seconds are hidden, the view receives the bitmap only on minute changes.
            if (update) {
                invalidateClock(
                        clockBitmap
                )
            }
        }
    }

    /**
     * Same steps and numbers as drawClock, but every renderer call goes to WidgetClockRenderer.
     * Used for clockStyle 3.
     */
    private fun drawWidgetClock() {
        val displayDate = Calendar.getInstance()

        canvas?.let { safeCanvas ->
            val minSize = screenSize - 2
            var clockSize = requirePrefs().getInt("clocksize", 100) * minSize / 100
            // Keep the clock size odd
            if ((clockSize and 1) == 0) {
                clockSize--
            }

            val maxDeltaX = (safeCanvas.width - clockSize).toFloat()
            val deltaX = requirePrefs().getFloat("clockDx", 0f) * maxDeltaX

            val deltaXRatio = (deltaX / 200f)
            val offsetX = safeCanvas.width / 2 + deltaXRatio

            val maxDeltaY = (safeCanvas.height - clockSize).toFloat()
            val deltaY = requirePrefs().getFloat("clockDy", 0f) * maxDeltaY / 200f
            val offsetY = safeCanvas.height / 2 + deltaY

            var update = false
            if (displayDate.get(Calendar.MINUTE) != lastMinute) {
                lastMinute = displayDate.get(Calendar.MINUTE)
                WidgetClockRenderer.updateFace(
                        AppSwissClocks.getInstance(),
                        clockFace,
                        clockSize
                )
                update = true
            }

            // As in drawClock, the previous frame is cleared before the face is drawn again.
            clockBitmap!!.eraseColor(0)

            WidgetClockRenderer.drawFace(
                    canvas,
                    clockFace,
                    offsetX,
                    offsetY
            )

            if (requirePrefs().getBoolean(
                            "showsecond",
                            true
                    )
            ) {
                WidgetClockRenderer.drawSeconds(
                        AppSwissClocks.getInstance(),
                        canvas,
                        clockSize,
                        offsetX,
                        offsetY
                )
                update = true
            }

            if (update) {
                invalidateClock(
                        clockBitmap
                )
            }
        }
    }

    /**
     * Same steps and numbers as drawClock, using LineClockRenderer. Used for clockStyle 1.
     */
    private fun drawLineClock() {
        val displayDate = Calendar.getInstance()

        canvas?.let { safeCanvas ->
            val minSize = screenSize - 2
            var clockSize = requirePrefs().getInt("clocksize", 100) * minSize / 100
            // Keep the clock size odd
            if ((clockSize and 1) == 0) {
                clockSize--
            }

            val maxDeltaX = (safeCanvas.width - clockSize).toFloat()
            val deltaX = requirePrefs().getFloat("clockDx", 0f) * maxDeltaX

            val deltaXRatio = (deltaX / 200f)
            val offsetX = safeCanvas.width / 2 + deltaXRatio

            val maxDeltaY = (safeCanvas.height - clockSize).toFloat()
            val deltaY = requirePrefs().getFloat("clockDy", 0f) * maxDeltaY / 200f
            val offsetY = safeCanvas.height / 2 + deltaY

            var update = false
            if (displayDate.get(Calendar.MINUTE) != lastMinute) {
                lastMinute = displayDate.get(Calendar.MINUTE)
                // The line face is rebuilt only when the minute changes.
                LineClockRenderer.updateFace(
                        AppSwissClocks.getInstance(),
                        clockFace,
                        clockSize
                )
                update = true
            }

            clockBitmap!!.eraseColor(0)

            LineClockRenderer.drawFace(
                    canvas,
                    clockFace,
                    offsetX,
                    offsetY
            )

            if (requirePrefs().getBoolean(
                            "showsecond",
                            true
                    )
            ) {
                LineClockRenderer.drawSeconds(
                        AppSwissClocks.getInstance(),
                        canvas,
                        clockSize,
                        offsetX,
                        offsetY
                )
                update = true
            }

            if (update) {
                invalidateClock(
                        clockBitmap
                )
            }
        }
    }

    /**
     * Same steps and numbers as drawClock, using DigitalClockRenderer. Used for clockStyle 2.
     */
    private fun drawDigitalClock() {
        val displayDate = Calendar.getInstance()

        canvas?.let { safeCanvas ->
            val minSize = screenSize - 2
            var clockSize = requirePrefs().getInt("clocksize", 100) * minSize / 100
            // Keep the clock size odd
            if ((clockSize and 1) == 0) {
                clockSize--
            }

            val maxDeltaX = (safeCanvas.width - clockSize).toFloat()
            val deltaX = requirePrefs().getFloat("clockDx", 0f) * maxDeltaX

            val deltaXRatio = (deltaX / 200f)
            val offsetX = safeCanvas.width / 2 + deltaXRatio

            val maxDeltaY = (safeCanvas.height - clockSize).toFloat()
            val deltaY = requirePrefs().getFloat("clockDy", 0f) * maxDeltaY / 200f
            val offsetY = safeCanvas.height / 2 + deltaY

            var update = false
            if (displayDate.get(Calendar.MINUTE) != lastMinute) {
                lastMinute = displayDate.get(Calendar.MINUTE)
                // The digital face is rebuilt only when the minute changes.
                DigitalClockRenderer.updateFace(
                        AppSwissClocks.getInstance(),
                        clockFace,
                        clockSize
                )
                update = true
            }

            clockBitmap!!.eraseColor(0)

            DigitalClockRenderer.drawFace(
                    canvas,
                    clockFace,
                    offsetX,
                    offsetY
            )

            if (requirePrefs().getBoolean(
                            "showsecond",
                            true
                    )
            ) {
                DigitalClockRenderer.drawSeconds(
                        AppSwissClocks.getInstance(),
                        canvas,
                        clockSize,
                        offsetX,
                        offsetY
                )
                update = true
            }

            if (update) {
                invalidateClock(
                        clockBitmap
                )
            }
        }
    }

    /**
     * Same steps and numbers as drawClock, using AnalogClockRenderer. Used for clockStyle 4.
     */
    private fun drawAnalogClock() {
        val displayDate = Calendar.getInstance()

        canvas?.let { safeCanvas ->
            val minSize = screenSize - 2
            var clockSize = requirePrefs().getInt("clocksize", 100) * minSize / 100
            // Keep the clock size odd
            if ((clockSize and 1) == 0) {
                clockSize--
            }

            val maxDeltaX = (safeCanvas.width - clockSize).toFloat()
            val deltaX = requirePrefs().getFloat("clockDx", 0f) * maxDeltaX

            val deltaXRatio = (deltaX / 200f)
            val offsetX = safeCanvas.width / 2 + deltaXRatio

            val maxDeltaY = (safeCanvas.height - clockSize).toFloat()
            val deltaY = requirePrefs().getFloat("clockDy", 0f) * maxDeltaY / 200f
            val offsetY = safeCanvas.height / 2 + deltaY

            var update = false
            if (displayDate.get(Calendar.MINUTE) != lastMinute) {
                lastMinute = displayDate.get(Calendar.MINUTE)
                // The analog face is rebuilt only when the minute changes.
                AnalogClockRenderer.updateFace(
                        AppSwissClocks.getInstance(),
                        clockFace,
                        clockSize
                )
                update = true
            }

            clockBitmap!!.eraseColor(0)

            AnalogClockRenderer.drawFace(
                    canvas,
                    clockFace,
                    offsetX,
                    offsetY
            )

            if (requirePrefs().getBoolean(
                            "showsecond",
                            true
                    )
            ) {
                AnalogClockRenderer.drawSeconds(
                        AppSwissClocks.getInstance(),
                        canvas,
                        clockSize,
                        offsetX,
                        offsetY
                )
                update = true
            }

            if (update) {
                invalidateClock(
                        clockBitmap
                )
            }
        }
    }

    /**
     * Looks up the view on every call and hands it the given bitmap. Every caller passes
     * clockBitmap, which is the same object on every tick.
     */
    private fun invalidateClock(bitmap: Bitmap?) {
        findViewById<AppCompatImageView>(R.id.screenClock).setImageBitmap(bitmap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The fade-in/fade-out transition is set before anything else in onCreate.
        super.overridePendingTransition(R.anim.fadein,R.anim.fadeout)

        // k(this) runs only when f(this) returns false. onDestroy calls m(this) on the same
        // object.
        if (!p.a.a.c.b().f(this)) {
            p.a.a.c.b().k(this)
        }

        // The window feature and flags are set before super.onCreate and setContentView, because
        // requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Keeps the display on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Android 8.1 (O_MR1) and later use setShowWhenLocked. Earlier versions use window flags
        // instead and also dismiss the keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }

        // Any exception while setting systemUiVisibility is ignored, and onCreate continues.
        try {
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ->
                    window.decorView.systemUiVisibility =
                            8
                else ->
                    window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        } catch (ignored: Exception) {

        }

        super.onCreate(savedInstanceState)

        // Read before initBitmaps, and used later to choose the draw method.
        clockStyle = requirePrefs().getInt(
                "screensaverclock",
                0
        )
        // Forces the first draw to rebuild the face, whatever the current minute is.
        lastMinute = -1
        // Allocates the bitmaps and the canvas and sets screenSize. All of this must happen before
        // any draw method runs.
        initBitmaps()
        setContentView(R.layout.activity_screen)

        val rlActivityScreen = findViewById<RelativeLayout>(R.id.rlscreen)

        val backColour = h.i.c.a.b(
                this,
                R.color.colorBlackDark
        )

        // The backgroundcolor preference wins. Its default is computed from
        // R.color.colorBlackDark.
        rlActivityScreen.setBackgroundColor(
                requirePrefs().getInt(
                        "backgroundcolor",
                        backColour
                )
        )

        // gestureListener ignores everything, so only doubleTapListener acts on taps. A double tap
        // can speak the time.
        gestureDetector = d_2(
                this,
                gestureListener
        )
        gestureDetector!!.a(doubleTapListener)

        // Swipes on the rlscreen layout are passed to this listener together with gestureDetector.
        val touchListener = SwipeTouchListener(
                findViewById<RelativeLayout>(R.id.rlscreen),
                gestureDetector!!
        )
        // Swipe types other than the first two are ignored.
        val swipeListener = object : SwipeTouchListener.SwipeListener {

            override fun onSwipe(
                    view: View,
                    swipeType: SwipeTouchListener.SwipeType
            ) {
                // The first two swipe types close the screen saver
                val ordinal = swipeType.ordinal
                if (ordinal == 0 || ordinal == 1) {
                    this@ScreenActivity.finish()
                }
            }
        }
        try {
            touchListener.swipeListener = swipeListener
        } catch (ignored: ClassCastException) {
        }
        // Setup the animator used to animate ShimmerTextView
        shimmerController = ShimmerController()

        // Start shimmering if not already shimmering
        val controller = shimmerController!!
        // The shimmer label is the same view that later gets the reflection colour and may be
        // hidden.
        val stv = findViewById<ShimmerTextView>(R.id.shimmer_tv)
        val animator = controller.animator

        // A new start is built only when there is no animator yet or it is not running, so a label
        // that is already shimmering is left alone.
        if (animator == null || !animator.isRunning) {
            val startShimmerAction = ShimmerStartAction(
                    controller,
                    stv
            )

            // If the view is not set up yet, the start action goes to a ShimmerSetupCallback
            // registered on the view. Otherwise it runs at once.
            if (!stv.isSetUp()) {
                stv.setAnimationSetupCallback(
                        ShimmerSetupCallback(
                                controller,
                                startShimmerAction
                        )
                )
            } else {
                startShimmerAction.run()
            }
        }

        // The secondcolor preference sets the reflection colour. Its default is computed from
        // R.color.colorRed.
        findViewById<ShimmerTextView>(R.id.shimmer_tv).setReflectionColor(
                requirePrefs().getInt(
                        "secondcolor",
                        h.i.c.a.b(
                                this,
                                R.color.colorRed
                        )
                )
        )

        // initBitmaps checks only clockFace, so this call allocates again only if clockFace is
        // still null.
        if (clockBitmap == null
                || clockFace == null
                || canvas == null) {
            initBitmaps()
        }

        // Draws the first frame at once instead of waiting for the first tick. Unknown styles fall
        // back to drawClock.
        if (clockStyle == 0) {
            drawClock()
        } else if (clockStyle == 1) {
            drawLineClock()
        } else if (clockStyle == 2) {
            drawDigitalClock()
        } else if (clockStyle == 3) {
            drawWidgetClock()
        } else if (clockStyle == 4) {
            drawAnalogClock()
        } else if (clockStyle == 5) {
            drawSimpleClock()
        } else {
            drawClock()
        }

        // Builds a chain from n_2 with 1 and TimeUnit.SECONDS, maps it through
        // ClockTickMapper(this), and ends in ClockTickObserver(this). Both receive this activity.
        n_2.h(
                1L,
                TimeUnit.SECONDS
        )
                .g(ClockTickMapper(this))
                .i(k.c.c0.a.b)
                .i(k.c.w.a.a.a())
                .b(
                        ClockTickObserver(this)
                )

        // The label stays visible unless HideSlideToUnlockLabel is true.
        if (requirePrefs().getBoolean(
                        "HideSlideToUnlockLabel",
                        false
                )
        ) {
            findViewById<ShimmerTextView>(R.id.shimmer_tv).visibility =
                    View.GONE
        }
    }

    /**
     * Same steps and numbers as drawClock, using SimpleClockRenderer. Used for clockStyle 5.
     */
    private fun drawSimpleClock() {
        val displayDate = Calendar.getInstance()

        canvas?.let { safeCanvas ->
            val minSize = screenSize - 2
            var clockSize = requirePrefs().getInt("clocksize", 100) * minSize / 100
            // Keep the clock size odd
            if ((clockSize and 1) == 0) {
                clockSize--
            }

            val maxDeltaX = (safeCanvas.width - clockSize).toFloat()
            val deltaX = requirePrefs().getFloat("clockDx", 0f) * maxDeltaX

            val deltaXRatio = (deltaX / 200f)
            val offsetX = safeCanvas.width / 2 + deltaXRatio

            val maxDeltaY = (safeCanvas.height - clockSize).toFloat()
            val deltaY = requirePrefs().getFloat("clockDy", 0f) * maxDeltaY / 200f
            val offsetY = safeCanvas.height / 2 + deltaY

            var update = false
            if (displayDate.get(Calendar.MINUTE) != lastMinute) {
                lastMinute = displayDate.get(Calendar.MINUTE)
                // The simple face is rebuilt only when the minute changes.
                SimpleClockRenderer.updateFace(
                        AppSwissClocks.getInstance(),
                        clockFace,
                        clockSize
                )
                update = true
            }

            clockBitmap!!.eraseColor(0)

            SimpleClockRenderer.drawFace(
                    canvas,
                    clockFace,
                    offsetX,
                    offsetY
            )

            if (requirePrefs().getBoolean(
                            "showsecond",
                            true
                    )
            ) {
                SimpleClockRenderer.drawSeconds(
                        AppSwissClocks.getInstance(),
                        canvas,
                        clockSize,
                        offsetX,
                        offsetY
                )
                update = true
            }

            if (update) {
                invalidateClock(
                        clockBitmap
                )
            }
        }
    }

    /**
     * All teardown runs in one try block. An exception in any step silently skips the steps after
     * it, including cancelling notification 1000 and m(this).
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Drops the reference held since onCreate.
            gestureDetector = null

            shimmerController?.let {
                // Stops the shimmer animator if one was created.
                it.animator?.cancel()
            }

            // Cancel subscription
            subscription?.let {
                // Runs only when subscription is non-null, together with the System.gc request.
                it.j()
                System.gc()
            }

            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .cancel(1000)
            // Pairs with the k(this) call in onCreate.
            p.a.a.c.b().m(this)
        } catch (e: Exception) {
            // do nothing
        }
    }

    /**
     * Property initialisers run while the activity is constructed, before onCreate. This listener
     * and the one below are therefore ready when the detector is built, even though they are
     * declared after onCreate.
     */
    val doubleTapListener: GestureDetector.OnDoubleTapListener = TimeSpeakListener()

    val gestureListener: GestureDetector.OnGestureListener = IdleGestureListener()

    /**
     * Side of the square bitmaps in pixels. It is 0 until initBitmaps sets it, and the draw
     * methods subtract 2 from it.
     */
    var screenSize = 0

    /**
     * Allocates only when clockFace is null, so repeated calls keep the existing bitmaps and
     * canvas.
     */
    fun initBitmaps() {
        if (clockFace == null) {
            val metrics = resources.displayMetrics
            // Uses the shorter display side so the square fits in either orientation. A 1080 ×
            // 1920 display gives 1080.
            screenSize = metrics.widthPixels.coerceAtMost(metrics.heightPixels)

            // ARGB_8888 takes 4 bytes per pixel, so each 1080 × 1080 bitmap takes 4,665,600 bytes,
            // and there are two of them.
            clockFace = Bitmap.createBitmap(
                    screenSize,
                    screenSize,
                    Bitmap.Config.ARGB_8888
            )

            clockBitmap = Bitmap.createBitmap(
                    screenSize,
                    screenSize,
                    Bitmap.Config.ARGB_8888
            )
            // Drawing through this canvas writes into clockBitmap, which is the bitmap the view
            // shows.
            canvas = Canvas(clockBitmap!!)
        }
    }

    @m_2(
            threadMode = ThreadMode.MAIN
    )
    /**
     * Finishes the activity whenever a ScreenEvent reaches this method. The event's contents are
     * not used.
     */
    fun OnEvent(screenEvent: ScreenEvent) {
        finish()
    }
}
