package com.prilavex.swissclock.viewmodels

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import repository.CommonRepository
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timing.awaitNextTick
import utils.getCenterX
import utils.getCenterY
import utils.getClockSize
import utils.getDialSize

/**
 * Renders one analog clock face into a reused bitmap and publishes a copy of it through frame once
 * per tick; initClock must run before any frame appears.
 */
class AnalogClockFiveViewModel(
    private val application: Application,
    private val commonRepository: CommonRepository
) : AndroidViewModel(application),
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val clockSize = application.getClockSize()
    private var clockJob: Job? = null
    private var clockCanvas: Canvas? = null
    private var faceBitmap: Bitmap? = null
    private var frameBitmap: Bitmap? = null
    /**
     * -1 matches no real minute, so the first tick always draws the dial.
     */
    @Volatile
    private var lastMinute: Int = -1

    private val mutableFrame = MutableLiveData<Bitmap?>()
    val frame: LiveData<Bitmap?> = mutableFrame

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Forces the dial to be redrawn on the next tick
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
        val sharedPreferences =
            application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)

        faceBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        frameBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        clockCanvas = Canvas(frameBitmap!!)

        // Draws off the main thread, so the frame is published with postValue rather than
        // setValue.
        clockJob = viewModelScope.launch(Dispatchers.Default) {
            while (isActive) {
                // A failed frame is skipped; the next tick draws again
                runCatching {
                    val calendar = Calendar.getInstance()
                    clockCanvas?.let { canvas ->
                        val settings = commonRepository.settings
                        // The dial size and centre are recomputed every tick, so a config change
                        // moves the second hand at once; the dial image itself waits for the
                        // minute check.
                        val dialSize = getDialSize(clockSize, settings)
                        val centerX = getCenterX(canvas, dialSize, settings)
                        val centerY = getCenterY(canvas, dialSize, settings)

                        val minute = calendar.get(Calendar.MINUTE)
                        // The dial is redrawn only when the minute changes or a preference change
                        // resets lastMinute; other ticks reuse faceBitmap.
                        if (minute != lastMinute) {
                            lastMinute = calendar.get(Calendar.MINUTE)
                            commonRepository.fifthClock.drawFace(application, faceBitmap, dialSize)
                        }

                        // Clearing first keeps the previous second hand from staying in the frame.
                        frameBitmap?.eraseColor(Color.TRANSPARENT)
                        commonRepository.bitmapDrawer.drawCenteredBitmap(this@AnalogClockFiveViewModel.clockCanvas, faceBitmap, centerX, centerY)
                        if (settings.showSecondHand) {
                            commonRepository.fifthClock.drawSecondHand(this@AnalogClockFiveViewModel.clockCanvas, dialSize, centerX, centerY)
                        }

                        // A copy of the finished frame is posted, so the bitmap shown is never
                        // erased or drawn into again by the next tick.
                        mutableFrame.postValue(frameBitmap?.copy(Bitmap.Config.ARGB_8888, false))
                    }
                }
                awaitNextTick()
            }
        }
    }

    /**
     * Ends the loop and waits for its last frame, then clears the canvas bitmap before recycling so
     * the canvas holds no recycled bitmap.
     */
    fun release() {
        runBlocking { clockJob?.cancelAndJoin() }
        clockCanvas?.setBitmap(null)
        faceBitmap?.recycle()
        faceBitmap = null
        frameBitmap?.recycle()
        frameBitmap = null
        clockCanvas = null

        // Unregisters the listener added in initClock so preference changes stop reaching this
        // instance.
        val sharedPreferences =
            application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }
}
