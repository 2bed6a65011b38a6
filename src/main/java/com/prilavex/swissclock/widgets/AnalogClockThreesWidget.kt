/*
 * An app widget provider that draws an analog clock into a bitmap and pushes it to every placed
 * instance of this widget. On API 22 and above, enabling the widget schedules a job for
 * JobScheduleService. On older devices it sets a repeating alarm that sends "widget_update_action"
 * broadcasts back to this class every second, and disabling the widget cancels that alarm. Each
 * update broadcast redraws the face into faceBitmap only when the minute has changed. It then
 * copies the face into clockBitmap, draws the second hand on top and sets the image on the widget.
 * The bitmaps, canvas, size and last minute live in companion fields, so they persist between
 * broadcasts.
 */
package com.prilavex.swissclock.widgets

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.widget.RemoteViews

import com.prilavex.swissclock.R
import com.prilavex.swissclock.activity.MainActivity
import com.prilavex.swissclock.job.JobScheduleService

import app.clock.common.drawing.ClockPainter
import app.clock.common.prefs.AppPrefs

import java.util.Calendar

class AnalogClockThreesWidget : AppWidgetProvider() {

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        if (Build.VERSION.SDK_INT < 22) {
            // stop the repeating update alarm
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, javaClass)
            intent.action = "widget_update_action"
            // The class, action and request code 0 match the PendingIntent built in onEnabled,
            // which is what lets cancel find the repeating alarm.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0)
            alarmManager.cancel(pendingIntent)
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        if (Build.VERSION.SDK_INT >= 22) {
            val componentName = ComponentName(context, JobScheduleService::class.java)
            // Job id 0, with minimum latency and override deadline both 1000 ms, so the job runs
            // about one second after the widget is enabled.
            val jobInfoBuilder = JobInfo.Builder(0, componentName)
            jobInfoBuilder.setMinimumLatency(1000L)
            jobInfoBuilder.setOverrideDeadline(1000L)
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(jobInfoBuilder.build())
        } else {
            // older devices: repeating alarm that fires the update broadcast every second
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmTimeAtUTC = System.currentTimeMillis()
            val intent = Intent(context, javaClass)
            intent.action = "widget_update_action"
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0)
            // The first trigger is the current time, then every 1000 ms. RTC alarms do not wake a
            // sleeping device.
            alarmManager.setRepeating(AlarmManager.RTC, alarmTimeAtUTC, 1000, pendingIntent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Only the update action leads to drawing. Lifecycle broadcasts are dispatched by
        // super.onReceive to onEnabled and onDisabled.
        if (intent.action!!.equals("widget_update_action", ignoreCase = true)) {
            val thisWidget = ComponentName(context.packageName, AnalogClockThreesWidget::class.java.name)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val allWidgetsIds = appWidgetManager.getAppWidgetIds(thisWidget)
            for (widgetId in allWidgetsIds) {
                val res = context.resources
                val dm = res.displayMetrics
                //choose the minimum parameter of width and height and correlate it with
                //user defined clock size
                clockSize = dm.widthPixels.coerceAtMost(dm.heightPixels)
                val maxSize = clockSize - 2
                val sizePrefs = AppPrefs.preferences
                        ?: throw RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.")
                // stored value is a percentage of the available size
                var userClockSize = sizePrefs.getInt("clocksize", 100) * maxSize / 100
                // keep the size odd
                if (userClockSize and 1 == 0) userClockSize -= 1
                // All three are created together, and clockCanvas draws into clockBitmap, so the
                // null check on faceBitmap covers the other two.
                if (faceBitmap == null) {
                    faceBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
                    clockBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
                    clockCanvas = Canvas(clockBitmap!!)
                }
                val cal = Calendar.getInstance()
                // the clock face is only redrawn when the minute changes
                if (cal[Calendar.MINUTE] != lastMinute) {
                    lastMinute = cal[Calendar.MINUTE]
                    ClockPainter.drawClockFace(context, faceBitmap, userClockSize)
                }
                // Clearing to transparent removes the previous second hand before the face is
                // copied back in.
                clockBitmap!!.eraseColor(0)
                //draw clock image if not null
                faceBitmap?.let {
                    val halfClockWidth = it.width / 2.0f
                    val halfClockHeight = it.height / 2.0f
                    clockCanvas?.let { cCanvas ->
                        // square area, side taken from the bitmap height
                        val clkWidth = it.height
                        val clkHeight = clkWidth
                        var weightOfWidth = 0f
                        var weightOfHeight = 0f
                        // Both bitmaps are clockSize squares, so this offset is 0 and both weights
                        // below are 0. For 1080: (1080 - 1080) / 2 = 0 and 540.0 - 540 = 0, which
                        // places the face at the origin at full size.
                        val xPositionStart = ((cCanvas.width - clkWidth) / 2).toFloat()
                        val yPositionStart = ((cCanvas.height - clkWidth) / 2).toFloat()
                        if (halfClockWidth > 0) weightOfWidth = halfClockWidth - cCanvas.width / 2
                        if (halfClockHeight > 0) weightOfHeight = halfClockHeight - cCanvas.height / 2
                        val xPositionCanvasFinal = (xPositionStart + weightOfWidth).toInt()
                        val yPositionCanvasFinal = (yPositionStart + weightOfHeight).toInt()
                        val clockPaint = Paint().apply { isAntiAlias = true }
                        cCanvas.drawBitmap(it, Rect(0, 0, clkWidth, clkHeight),
                                Rect(xPositionCanvasFinal + 0, yPositionCanvasFinal + 0, xPositionCanvasFinal + clkWidth, yPositionCanvasFinal + clkHeight)
                                , clockPaint)
                    }
                }
                val secondPrefs = AppPrefs.preferences
                        ?: throw RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.")
                // The second hand is drawn unless "showsecond" is stored as false.
                if (secondPrefs.getBoolean("showsecond", true)) {
                    // The hand is centered on the canvas, the same center as the face copied in
                    // above.
                    clockCanvas?.let { ClockPainter.drawSecondHand(context, it, userClockSize, it.width / 2.toFloat(), it.height / 2.toFloat()) }
                }
                val remoteViews = RemoteViews(context.packageName, R.layout.widget)
                remoteViews.setImageViewBitmap(R.id.clock, clockBitmap)
                //tapping on widget opens the main activity
                val activityIntent = Intent(context, MainActivity::class.java)
                activityIntent.action = "widget_setting_action"
                // Request code 0 and flags 0. Every widget instance gets the same PendingIntent to
                // the main activity.
                val pendingListener = PendingIntent.getActivity(context, 0, activityIntent, 0)
                remoteViews.setOnClickPendingIntent(R.id.clock, pendingListener)
                // Each widget id gets its own RemoteViews, and all of them show the shared
                // clockBitmap.
                appWidgetManager.updateAppWidget(widgetId, remoteViews)
            }
        }
    }

    companion object {
        @JvmField
        var faceBitmap: Bitmap? = null
        @JvmField
        var clockBitmap: Bitmap? = null
        @JvmField
        var clockCanvas: Canvas? = null
        @JvmField
        var clockSize = 0
        @JvmField
        var lastMinute = -1
    }
}
