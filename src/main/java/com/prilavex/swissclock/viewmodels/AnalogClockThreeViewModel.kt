package com.prilavex.swissclock.viewmodels

import a9.f_2
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.activity.n
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.internal.ads.h4_2
import java.util.Calendar
import jd.j0_2
import jd.j1_2
import ma.CommonRepository
import u7.b_2
import xa.ClockUtils

class AnalogClockThreeViewModel(
    private val application: Application, val commonRepository: CommonRepository
) : AndroidViewModel(application), SharedPreferences.OnSharedPreferenceChangeListener {

    private var faceBitmap: Bitmap? = null
    private var frameBitmap: Bitmap? = null
    private var clockCanvas: Canvas? = null

    private val clockSize = ClockUtils.clockSize(application)

    /**
     * -1 means no face has been drawn yet, so the first tick always draws it.
     */
    private var lastMinute: Int = -1

    private val localMutableFrame = MutableLiveData<Bitmap?>()
    val mutableFrame: MutableLiveData<Bitmap?> = localMutableFrame

    private var clockJob: j1_2? = null

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Forces the face to be redrawn on the next tick
        lastMinute = -1
    }

    fun initClock() {
        application.getSharedPreferences(
            application.packageName, Context.MODE_PRIVATE
        ).registerOnSharedPreferenceChangeListener(this)

        // The face and the frame are both square, clockSize pixels per side.
        faceBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        frameBitmap =
            Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        clockCanvas = Canvas(frameBitmap!!)

        clockJob = f_2.q(n.g(this), j0_2.a) {
            while (h4_2.s(this)) {
                // A failing tick is swallowed so one bad frame does not end the loop; the wait
                // below still runs.
                runCatching {
                    val calendar = Calendar.getInstance()

                    // After release() sets clockCanvas to null, ticks draw nothing until the loop
                    // stops.
                    clockCanvas?.let { canvas ->
                        with(commonRepository) {
                            val settings = settings
                            val offset = ClockUtils.calcOffset(clockSize, settings)
                            val centerX = ClockUtils.calcCenterX(canvas, offset, settings)
                            val centerY = ClockUtils.calcCenterY(canvas, offset, settings)

                            val minute = calendar.get(Calendar.MINUTE)
                            val renderer = clockThreeRenderer

                            // The face is rebuilt only when the minute changes, or after a
                            // preference change resets lastMinute to -1, which no real minute
                            // equals.
                            if (minute != lastMinute) {
                                // Reads the minute again instead of reusing the value just
                                // compared; both come from the same Calendar instance, so they
                                // match.
                                lastMinute = calendar.get(Calendar.MINUTE)
                                renderer.updateFace(
                                    application, faceBitmap, offset
                                )
                            }

                            // The frame is cleared every tick so the previous second hand does not
                            // stay visible under the new one.
                            frameBitmap?.eraseColor(Color.TRANSPARENT)
                            faceDrawer.drawFace(
                                clockCanvas, faceBitmap, centerX, centerY
                            )

                            if (settings.showSecondHand) {
                                renderer.drawSecondHand(
                                    clockCanvas, offset, centerX, centerY
                                )
                            }

                            // postValue is used because this loop runs off the main thread;
                            // observers get the same bitmap object each tick, never a copy.
                            localMutableFrame.postValue(frameBitmap)
                        }
                    }
                }

                b_2.v()
            }
        }
    }

    fun release() {
        // The canvas is detached before the bitmaps are recycled, so it never holds a recycled
        // bitmap.
        clockCanvas?.setBitmap(null)
        faceBitmap?.recycle()
        faceBitmap = null
        frameBitmap?.recycle()
        frameBitmap = null
        clockCanvas = null

        clockJob?.R(null)
    }
}
