package app.clock2;

import android.content.Context;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import com.prilavex.swissclock.service.AnalogClockTwoService;

import clock.overlay.TapGestureListener;

import app.coroutines.TapTarget;

import org.greenrobot.eventbus.EventBus;

public final class ClockWallpaperEngine extends WallpaperService.Engine {
    public final AnalogClockTwoService clockService;
    public boolean visible;
    public Bitmap cachedBitmap;
    public Job renderJob;

    public ClockWallpaperEngine(AnalogClockTwoService clockService) {
        // Engine is an inner class of WallpaperService, so the outer service instance must be
        // passed to its constructor.
        clockService.super();
        this.clockService = clockService;
        Context applicationContext = clockService.getApplicationContext();
        clockService.gestureListener = new TapGestureListener(applicationContext, new TapTarget(clockService, 7));
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // A wallpaper gets no touches unless it asks for them; the double tap needs them.
        setTouchEventsEnabled(true);
        EventBus bus = EventBus.getDefault();
        AnalogClockTwoService analogClockTwoService = this.clockService;
        // The service is registered only when isRegistered returns false, so a repeated onCreate
        // does not register it a second time.
        if (!bus.isRegistered(analogClockTwoService)) {
            EventBus.getDefault().register(analogClockTwoService);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // visible is cleared before the render job is cancelled; the service is then unregistered,
        // undoing the register from onCreate.
        visible = false;
        Job job = renderJob;
        if (job != null) {
            job.cancel(null);
        }
        EventBus.getDefault().unregister(clockService);
        Bitmap bitmap = cachedBitmap;
        if (bitmap != null) {
            // Recycling frees the pixels; nulling the field stops later code from drawing a
            // recycled bitmap.
            bitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        super.onSurfaceCreated(surfaceHolder);
        clockService.lastDrawnMinute = -1;
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
        // With no surface, rendering stops, but cachedBitmap is kept until onDestroy.
        visible = false;
        Job job = renderJob;
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        TapGestureListener handler = clockService.gestureListener;
        if (handler != null) {
            handler.handleTouch(motionEvent);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            // Cancelling any earlier job first keeps at most one render job running; visible is
            // set again only before the new job starts.
            this.visible = false;
            Job job = this.renderJob;
            if (job != null) {
                job.cancel(null);
            }
            this.visible = true;
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            this.renderJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), dispatcher, CoroutineStart.DEFAULT, new WallpaperDrawLoop(this.clockService, getSurfaceHolder(), 2, () -> this.visible, () -> this.cachedBitmap, frame -> this.cachedBitmap = frame, null));
            return;
        }
        // When hidden, the job is cancelled and renderJob keeps the cancelled reference.
        this.visible = false;
        Job job = this.renderJob;
        if (job != null) {
            job.cancel(null);
        }
    }
}
