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
    public final AnalogClockTwoService service;
    public boolean running;
    public Bitmap bitmap;
    public Job drawJob;

    public ClockWallpaperEngine(AnalogClockTwoService analogClockTwoService) {
        // Engine is an inner class of WallpaperService, so the outer service instance must be
        // passed to its constructor.
        analogClockTwoService.super();
        this.service = analogClockTwoService;
        Context applicationContext = analogClockTwoService.getApplicationContext();
        analogClockTwoService.gestureListener = new TapGestureListener(applicationContext, new TapTarget(analogClockTwoService, 7));
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // A wallpaper gets no touches unless it asks for them; the double tap needs them.
        setTouchEventsEnabled(true);
        EventBus bus = EventBus.getDefault();
        AnalogClockTwoService analogClockTwoService = this.service;
        // The service is registered only when isRegistered returns false, so a repeated onCreate
        // does not register it a second time.
        if (!bus.isRegistered(analogClockTwoService)) {
            EventBus.getDefault().register(analogClockTwoService);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // running is cleared before the draw job is cancelled; the service is then unregistered,
        // undoing the register from onCreate.
        running = false;
        Job job = drawJob;
        if (job != null) {
            job.cancel(null);
        }
        EventBus.getDefault().unregister(service);
        Bitmap frame = bitmap;
        if (frame != null) {
            // Recycling frees the pixels; nulling the field stops later code from drawing a
            // recycled bitmap.
            frame.recycle();
            bitmap = null;
        }
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        super.onSurfaceCreated(surfaceHolder);
        service.lastDrawnMinute = -1;
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
        // With no surface, rendering stops, but bitmap is kept until onDestroy.
        running = false;
        Job job = drawJob;
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        TapGestureListener tapGestureListener = service.gestureListener;
        if (tapGestureListener != null) {
            tapGestureListener.handleTouch(motionEvent);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            // Cancelling any earlier job first keeps at most one draw job running; running is
            // set again only before the new job starts.
            this.running = false;
            Job job = this.drawJob;
            if (job != null) {
                job.cancel(null);
            }
            this.running = true;
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            this.drawJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), dispatcher, CoroutineStart.DEFAULT, new WallpaperDrawLoop(this.service, getSurfaceHolder(), 2, () -> this.running, () -> this.bitmap, frame -> this.bitmap = frame, null));
            return;
        }
        // When hidden, the job is cancelled and drawJob keeps the cancelled reference.
        this.running = false;
        Job job = this.drawJob;
        if (job != null) {
            job.cancel(null);
        }
    }
}
