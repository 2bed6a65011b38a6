package app.clock2;

import android.content.Context;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import com.prilavex.swissclock.service.AnalogClockThreeService;

import app.coroutines.TapTarget;
import clock.overlay.TapGestureListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Wallpaper engine whose draw loop is held in drawJob. running is cleared before each cancel of
 * drawJob, and set true only just before a new loop is stored.
 */
public final class AnalogClockThreeEngine extends WallpaperService.Engine {
    public Bitmap bitmap;
    public Job drawJob;
    public boolean running;
    public final AnalogClockThreeService service;

    public AnalogClockThreeEngine(AnalogClockThreeService analogClockThreeService) {
        // Engine is an inner class of WallpaperService, so it must be created against the
        // enclosing service.
        analogClockThreeService.super();
        this.service = analogClockThreeService;
        Context applicationContext = analogClockThreeService.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "this@AnalogClockThreeService.applicationContext");
        // The listener is kept on the service, so each new engine replaces the one left by an
        // earlier engine.
        analogClockThreeService.gestureListener = new TapGestureListener(applicationContext, new TapTarget(analogClockThreeService, 6));
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onCreate(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "surfaceHolder");
        super.onCreate(surfaceHolder);
        // A wallpaper gets no touches unless it asks for them; the double tap needs them.
        setTouchEventsEnabled(true);
        // The isRegistered check keeps register from being called twice for the same service.
        if (!EventBus.getDefault().isRegistered(this.service)) {
            EventBus.getDefault().register(this.service);
        }
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onDestroy() {
        super.onDestroy();
        this.running = false;
        Job job = this.drawJob;
        if (job != null) {
            job.cancel(null);
        }
        EventBus.getDefault().unregister(this.service);
        // Only onDestroy recycles the bitmap. It is nulled so nothing touches a recycled bitmap
        // afterwards.
        Bitmap frame = this.bitmap;
        if (frame != null) {
            frame.recycle();
            this.bitmap = null;
        }
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        super.onSurfaceCreated(surfaceHolder);
        // -1 matches no minute, so the face is drawn again on each new surface.
        this.service.lastDrawnMinute = -1;
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        super.onSurfaceDestroyed(surfaceHolder);
        this.running = false;
        Job job = this.drawJob;
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        super.onTouchEvent(motionEvent);
        TapGestureListener tapGestureListener = this.service.gestureListener;
        if (tapGestureListener != null) {
            tapGestureListener.handleTouch(motionEvent);
        }
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            // Any earlier job is cancelled first, so repeated visible callbacks keep a single
            // drawJob.
            this.running = false;
            Job job = this.drawJob;
            if (job != null) {
                job.cancel(null);
            }
            this.running = true;
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            this.drawJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), dispatcher, CoroutineStart.DEFAULT, new WallpaperDrawLoop(this.service, getSurfaceHolder(), 3, () -> this.running, () -> this.bitmap, frame -> this.bitmap = frame, null));
            return;
        }
        this.running = false;
        Job job = this.drawJob;
        if (job != null) {
            job.cancel(null);
        }
    }
}
