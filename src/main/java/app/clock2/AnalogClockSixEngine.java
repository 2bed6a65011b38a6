package app.clock2;

import android.content.Context;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import cd.h0_2;
import cd.m1_2;

import com.prilavex.swissclock.service.AnalogClockSixService;

import app.coroutines.TapTarget;
import clock.overlay.TapGestureListener;
import nc.d_2;

/**
 * Wallpaper engine whose draw loop is held in drawJob. running is cleared before each hand-off of
 * drawJob to d_2.f, and set true only just before a new loop is stored.
 */
public final class AnalogClockSixEngine extends WallpaperService.Engine {
    public Bitmap bitmap;
    public m1_2 drawJob;
    public boolean running;
    public final AnalogClockSixService service;

    public AnalogClockSixEngine(AnalogClockSixService analogClockSixService) {
        // Engine is an inner class of WallpaperService, so it must be created against the
        // enclosing service.
        analogClockSixService.super();
        this.service = analogClockSixService;
        Context applicationContext = analogClockSixService.getApplicationContext();
        d_2.j(applicationContext, "this@AnalogClockSixService.applicationContext");
        // The listener is kept on the service, so each new engine replaces the one left by an
        // earlier engine.
        analogClockSixService.gestureListener = new TapGestureListener(applicationContext, new TapTarget(analogClockSixService, 5));
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onCreate(SurfaceHolder surfaceHolder) {
        d_2.k(surfaceHolder, "surfaceHolder");
        super.onCreate(surfaceHolder);
        // The e check keeps j from being called twice for the same service.
        if (!nd.d_2.b().e(this.service)) {
            nd.d_2.b().j(this.service);
        }
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onDestroy() {
        super.onDestroy();
        this.running = false;
        m1_2 job = this.drawJob;
        if (job != null) {
            d_2.f(job);
        }
        nd.d_2.b().l(this.service);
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
        d_2.k(surfaceHolder, "holder");
        super.onSurfaceCreated(surfaceHolder);
        // -1 matches no second of a minute, so the last-drawn record starts fresh on each new
        // surface.
        this.service.lastDrawnSecond = -1;
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        d_2.k(surfaceHolder, "holder");
        super.onSurfaceDestroyed(surfaceHolder);
        this.running = false;
        m1_2 job = this.drawJob;
        if (job != null) {
            d_2.f(job);
        }
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onTouchEvent(MotionEvent motionEvent) {
        d_2.k(motionEvent, "event");
        super.onTouchEvent(motionEvent);
        TapGestureListener tapGestureListener = this.service.gestureListener;
        if (tapGestureListener != null) {
            tapGestureListener.handleTouch(motionEvent);
        }
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            // Any earlier job goes to d_2.f first, so repeated visible callbacks keep a single
            // drawJob.
            this.running = false;
            m1_2 job = this.drawJob;
            if (job != null) {
                d_2.f(job);
            }
            this.running = true;
            id.d_2 dispatcher = h0_2.a;
            this.drawJob = d_2.D(d_2.a(hd.p_2.a), h0_2.a, new SixDrawLoop(this, null), 2);
            return;
        }
        this.running = false;
        m1_2 job = this.drawJob;
        if (job != null) {
            d_2.f(job);
        }
    }
}
