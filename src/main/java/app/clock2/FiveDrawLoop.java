package app.clock2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import com.prilavex.swissclock.service.AnalogClockFiveService;

import config.WatchConfig;

import java.util.Calendar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import logging.ErrorLogger;

import repository.CommonRepository;

import timing.Ticks;

import utils.ClockUtils;

/**
 * The draw loop of AnalogClockFiveEngine: while the engine is running it draws one frame on the wallpaper's
 * surface, then waits for the next whole second. The face of clock Five is drawn into the engine's
 * bitmap only when the minute differs from the service's lastDrawnMinute (or the bitmap is new);
 * every frame blits it at the configured size and position and, when the settings show seconds,
 * draws the second hand over it.
 */
public final class FiveDrawLoop extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AnalogClockFiveEngine engine;
    public int label;

    public FiveDrawLoop(AnalogClockFiveEngine engine, Continuation continuation) {
        super(2, continuation);
        this.engine = engine;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        FiveDrawLoop drawLoop = (FiveDrawLoop) create(scope, continuation);
        return drawLoop.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FiveDrawLoop(this.engine, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // label 0 is the first run and 1 the return from awaitNextTick; both go on with the loop.
        if (this.label != 0 && this.label != 1) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure(result);
        while (this.engine.running) {
            drawFrame(this.engine);
            this.label = 1;
            if (Ticks.awaitNextTick(this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }

    /** Draws one frame on the engine's surface. A frame that fails is logged and skipped. */
    public static void drawFrame(AnalogClockFiveEngine engine) {
        AnalogClockFiveService service = engine.service;
        SurfaceHolder holder = engine.getSurfaceHolder();
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                CommonRepository repository = service.commonRepository;
                WatchConfig settings = repository.settings;
                int clockSize = ClockUtils.getClockSize(service);
                int dialSize = ClockUtils.getDialSize(clockSize, settings);
                float centerX = ClockUtils.getCenterX(canvas, dialSize, settings);
                float centerY = ClockUtils.getCenterY(canvas, dialSize, settings);
                boolean newBitmap = engine.bitmap == null;
                if (newBitmap) {
                    engine.bitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888);
                }
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                if (newBitmap || minute != service.lastDrawnMinute) {
                    service.lastDrawnMinute = minute;
                    repository.fifthClock.drawFace(service, engine.bitmap, dialSize);
                }
                // The face is transparent around the dial, so the surface is cleared first.
                canvas.drawColor(Color.BLACK);
                repository.bitmapDrawer.drawCenteredBitmap(canvas, engine.bitmap, centerX, centerY);
                if (settings.showSecondHand) {
                    repository.fifthClock.drawSecondHand(canvas, dialSize, centerX, centerY);
                }
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
