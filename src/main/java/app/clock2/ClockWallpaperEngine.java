package app.clock2;

import android.content.Context;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import cd.h0_2;
import cd.m1_2;

import com.prilavex.swissclock.service.AnalogClockTwoService;

import touch.TouchGestureHandler;

import app.coroutines.a0_2;

public final class ClockWallpaperEngine extends WallpaperService.Engine {
    public final AnalogClockTwoService clockService;
    public boolean visible;
    public Bitmap cachedBitmap;
    public m1_2 renderJob;

    public ClockWallpaperEngine(AnalogClockTwoService clockService) {
        // Engine is an inner class of WallpaperService, so the outer service instance must be
        // passed to its constructor.
        clockService.super();
        this.clockService = clockService;
        Context applicationContext = clockService.getApplicationContext();
        clockService.gestureHandler = new TouchGestureHandler(applicationContext, new a0_2(clockService, 7));
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        nd.d_2 bus = nd.d_2.b();
        AnalogClockTwoService analogClockTwoService = this.clockService;
        // The service is passed to j only when e returns false, so a repeated onCreate does not
        // pass it a second time.
        if (!bus.e(analogClockTwoService)) {
            nd.d_2.b().j(analogClockTwoService);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // visible is cleared before the render job is cancelled; the service is then passed to l,
        // undoing the j from onCreate.
        visible = false;
        m1_2 job = renderJob;
        if (job != null) {
            nc.d_2.f(job);
        }
        nd.d_2.b().l(clockService);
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
        clockService.lastDrawnValue = -1;
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
        // With no surface, rendering stops, but cachedBitmap is kept until onDestroy.
        visible = false;
        m1_2 job = renderJob;
        if (job != null) {
            nc.d_2.f(job);
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        TouchGestureHandler handler = clockService.gestureHandler;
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
            m1_2 job = this.renderJob;
            if (job != null) {
                nc.d_2.f(job);
            }
            this.visible = true;
            id.d_2 dispatcher = h0_2.a;
            this.renderJob = nc.d_2.D(nc.d_2.a(hd.p_2.a), h0_2.a, new ClockWallpaperEngine$onVisibilityChanged$1(this, null), 2);
            return;
        }
        // When hidden, the job is cancelled and renderJob keeps the cancelled reference.
        this.visible = false;
        m1_2 job = this.renderJob;
        if (job != null) {
            nc.d_2.f(job);
        }
    }
}
