package com.prilavex.swissclock.viewmodels

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import repository.CommonRepository
import timing.awaitNextTick
import utils.getCenterX
import utils.getCenterY
import utils.getClockSize
import utils.getDialSize

class AnalogClockTwoViewModel(
    private val application: Application, private val commonRepository: CommonRepository
) : AndroidViewModel(application), SharedPreferences.OnSharedPreferenceChangeListener {

    private var faceBitmap: Bitmap? = null
    private var frameBitmap: Bitmap? = null
    private var clockCanvas: Canvas? = null

    private val clockSize = application.getClockSize()

    /**
     * -1 means no face has been drawn yet, so the first tick always draws it.
     */
    @Volatile
    private var lastMinute: Int = -1

    private val mutableFrame = MutableLiveData<Bitmap?>()
    val frame: MutableLiveData<Bitmap?> = mutableFrame

    private var clockJob: Job? = null

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Forces the face to be redrawn on the next tick
        lastMinute = -1
    }

    /**
     * Redraws the face on the next tick, as a preference change does; the page calls it when it
     * starts again.
     */
    fun refresh() {
        lastMinute = -1
    }

    fun initClock() {
        // A recreated screen keeps this view model and calls initClock again: the loop and
        // bitmaps of the earlier call are released first, so one loop draws the frame.
        release()
        application.getSharedPreferences(
            application.packageName, Context.MODE_PRIVATE
        ).registerOnSharedPreferenceChangeListener(this)

        // The face and the frame are both square, clockSize pixels per side.
        faceBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        frameBitmap =
            Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        clockCanvas = Canvas(frameBitmap!!)

        clockJob = viewModelScope.launch(Dispatchers.Default) {
            while (isActive) {
                // A failing tick is swallowed so one bad frame does not end the loop; the wait
                // below still runs.
                runCatching {
                    val calendar = Calendar.getInstance()

                    // clockCanvas is null only after release(), which ends the loop first.
                    clockCanvas?.let { canvas ->
                        with(commonRepository) {
                            val settings = settings
                            val dialSize = getDialSize(clockSize, settings)
                            val centerX = getCenterX(canvas, dialSize, settings)
                            val centerY = getCenterY(canvas, dialSize, settings)

                            val minute = calendar.get(Calendar.MINUTE)
                            val renderer = secondClock

                            // The face is rebuilt only when the minute changes, or after a
                            // preference change resets lastMinute to -1, which no real minute
                            // equals.
                            if (minute != lastMinute) {
                                // Reads the minute again instead of reusing the value just
                                // compared; both come from the same Calendar instance, so they
                                // match.
                                lastMinute = calendar.get(Calendar.MINUTE)
                                renderer.drawFace(
                                    application, faceBitmap, dialSize
                                )
                            }

                            // The frame is cleared every tick so the previous second hand does not
                            // stay visible under the new one.
                            frameBitmap?.eraseColor(Color.TRANSPARENT)
                            bitmapDrawer.drawCenteredBitmap(
                                clockCanvas, faceBitmap, centerX, centerY
                            )

                            if (settings.showSecondHand) {
                                renderer.drawSecondHand(
                                    clockCanvas, dialSize, centerX, centerY
                                )
                            }

                            // postValue is used because this loop runs off the main thread;
                            // observers get a copy of the finished frame each tick, so the bitmap
                            // shown is never erased or drawn into again.
                            mutableFrame.postValue(frameBitmap?.copy(Bitmap.Config.ARGB_8888, false))
                        }
                    }
                }

                awaitNextTick()
            }
        }
    }

    fun release() {
        // The loop is ended, and its last frame waited for, before anything is recycled.
        runBlocking { clockJob?.cancelAndJoin() }
        // The canvas is detached before the bitmaps are recycled, so it never holds a recycled
        // bitmap.
        clockCanvas?.setBitmap(null)
        faceBitmap?.recycle()
        faceBitmap = null
        frameBitmap?.recycle()
        frameBitmap = null
        clockCanvas = null

        application.getSharedPreferences(
            application.packageName, Context.MODE_PRIVATE
        ).unregisterOnSharedPreferenceChangeListener(this)
    }
}
