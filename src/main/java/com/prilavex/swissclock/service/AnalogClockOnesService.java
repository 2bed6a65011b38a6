/*
 * Runs a live wallpaper that draws an analog clock on a one-second tick while visible. Each
 * ClockEngine drives a Handler loop in which TickRunnable reposts itself one second ahead and
 * calls drawClock. drawClock keeps the dial in a cached bitmap and repaints it only when the
 * minute from Calendar differs from lastMinute. lastMinute is a service-wide field, and settings
 * events, configuration changes and new surfaces reset it to -1 to force a repaint. Touches on any
 * engine go to one shared gesture detector, whose double taps reach DoubleTapListener.
 */
package com.prilavex.swissclock.service;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import app.clock.core.event.SettingsChangeEvent;
import app.clock.core.prefs.Prefs;
import app.clock.core.render.ClockRenderer;

import com.prilavex.swissclock.R;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class AnalogClockOnesService extends WallpaperService {
    /**
     * Shared by all engines; each ClockEngine constructor replaces it, so touches on every engine
     * go to the detector of the engine built last.
     */
    public GestureDetectorCompat gestureDetector;
    /**
     * -1 never equals a Calendar.MINUTE value (0 to 59), so setting it makes the next drawClock
     * repaint the dial; all engines share this one value.
     */
    public int lastMinute = -1;
    /**
     * Created once per service and handed to every engine's detector.
     */
    public final GestureDetector.OnDoubleTapListener doubleTapListener = new DoubleTapListener();
    public final GestureDetector.OnGestureListener gestureListener = new GestureListener();

    /**
     * Called through EventBus; the service registers itself when an engine is created and
     * unregisters when it is destroyed.
     */
    @Subscribe
    public final void OnEvent(SettingsChangeEvent changeEvent) {
        /*
         * settings have changed...
         * cheap way to get a redraw
         */
        lastMinute = -1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lastMinute = -1;
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new ClockEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered by the first engine; the engines share the service, so it leaves the bus here.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One engine per wallpaper instance; each owns its Handler, tick loop, visibility flag and
     * cached dial bitmap.
     */
    public final class ClockEngine extends WallpaperService.Engine {
        public Handler handler;
        public Runnable tickRunnable;
        public boolean visible;
        public Bitmap clockBitmap;

        public ClockEngine() {
            super();
            GestureDetectorCompat detector = new GestureDetectorCompat(
                    AnalogClockOnesService.this.getApplicationContext(),
                    gestureListener);
            gestureDetector = detector;
            detector.setOnDoubleTapListener(doubleTapListener);
            visible = true;
            // The no-argument Handler binds to the looper of the thread constructing the engine,
            // so ticks and drawing run on that thread.
            handler = new Handler();
            tickRunnable = new TickRunnable();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            Log.e("Setting Change", "Update Settings");
            // Only the first engine registers the service; later engines find it already
            // registered, since registering the same subscriber twice makes EventBus throw.
            if (!EventBus.getDefault().isRegistered(AnalogClockOnesService.this)) {
                Log.e("Setting Change", "isRegistered");
                EventBus.getDefault().register(AnalogClockOnesService.this);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Makes the first frame on a new surface repaint the dial.
            lastMinute = -1;
            // Clearing pending ticks before posting keeps a single tick chain; without it each
            // surface creation would start another one-second loop.
            handler.removeCallbacks(tickRunnable);
            if (visible) {
                handler.postDelayed(tickRunnable, 1000L);
            }
            drawClock();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // No tick may fire after the engine is gone, and the dial bitmap is released here.
            handler.removeCallbacks(tickRunnable);
            if (clockBitmap != null) {
                clockBitmap.recycle();
                clockBitmap = null;
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible stops a tick that is already running from rescheduling itself.
            visible = false;
            handler.removeCallbacks(tickRunnable);
        }

        public final class TickRunnable implements Runnable {
            @Override
            public void run() {
                // Dropping any pending copy before reposting keeps at most one tick queued, even
                // after onVisibilityChanged has posted an extra one.
                handler.removeCallbacks(tickRunnable);

                if (visible) {
                    handler.postDelayed(tickRunnable, 1000L);
                }
                drawClock();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // The parameter hides the engine's visible field, which the tick reads to reschedule.
            this.visible = visible;
            if (visible) {
                // Posting with no delay draws at once when the wallpaper reappears; the tick then
                // keeps rescheduling itself.
                handler.post(tickRunnable);
            } else {
                handler.removeCallbacks(tickRunnable);
            }
        }

        public final void drawClock() {
            Calendar calendar = Calendar.getInstance();
            Prefs prefs = Prefs.INSTANCE;
            // if 'showsecond' is disabled, do not draw every second, just once within a minute
            if (prefs.getBoolean("showsecond", true) || calendar.get(Calendar.MINUTE) != lastMinute) {
                SurfaceHolder holder = getSurfaceHolder();
                Canvas c = null;
                try {
                    c = holder.lockCanvas();
                    if (c != null) {
                        int smallest = Math.min(c.getWidth(), c.getHeight());

                        SharedPreferences preferences = Prefs.preferences;
                        if (preferences == null) {
                            throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
                        }
                        // clocksize is a percentage of the shorter side less two pixels, in
                        // integer math: a 1080 by 1920 canvas with clocksize 80 gives 1078 * 80 /
                        // 100 = 862.
                        int size = (smallest - 2) * preferences.getInt("clocksize", 100) / 100;

                        // Even sizes drop by one, so 862 becomes 861, while an odd size is kept.
                        int draw_size = (size & 1) == 0 ? size - 1 : size;

                        // The centre moves from the canvas middle by the free space times the
                        // clockDx value over 200: width 1080, draw_size 861 and a value of 100
                        // give 219 * 100 / 200 + 540 = 649.5; dy works the same way on the height.
                        float dx = (c.getWidth() - draw_size) * prefs.getPercent("clockDx", 0.0F) / 200f + c.getWidth() / 2;
                        float dy = c.getHeight() / 2 + (c.getHeight() - draw_size) * prefs.getPercent("clockDy", 0.0F) / 200f;

                        if (clockBitmap == null) {
                            // Sized to the shorter side when first needed; later frames reuse it
                            // until onDestroy recycles it.
                            clockBitmap = Bitmap.createBitmap(smallest, smallest, Bitmap.Config.ARGB_8888);
                        }

                        // The dial is repainted into the bitmap once per minute, while the second
                        // hand is drawn on the canvas every frame.
                        if (calendar.get(Calendar.MINUTE) != lastMinute) {
                            lastMinute = calendar.get(Calendar.MINUTE);
                            ClockRenderer.drawClockBitmap(AnalogClockOnesService.this.getApplicationContext(), clockBitmap, draw_size);
                        }

                        // Filling the whole canvas erases the previous frame before the dial and
                        // hand are drawn.
                        c.drawColor(prefs.getColor("backgroundcolor",
                                ContextCompat.getColor(AnalogClockOnesService.this, R.color.colorBlackDark)));
                        ClockRenderer.drawBitmapCentered(c, clockBitmap, dx, dy);

                        if (prefs.getBoolean("showsecond", true)) {
                            ClockRenderer.drawSecondHand(AnalogClockOnesService.this, c, draw_size, dx, dy);
                        }
                    }
                    if (c != null) {
                        holder.unlockCanvasAndPost(c);
                    }
                } catch (Throwable e) {
                    Log.e("AnalogClockOnesService", "Frame not drawn", e);
                    if (c != null) {
                        holder.unlockCanvasAndPost(c);
                    }
                }
            }
        }
    }
}
