package app.clock2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import androidx.core.util.Consumer;
import androidx.core.util.Supplier;

import com.prilavex.swissclock.service.ClockWallpaperService;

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
 * The draw loop of the six wallpaper engines: while the engine is running it draws one frame on the
 * wallpaper's surface, then waits for the next whole second. The face of the engine's clock is
 * drawn into the engine's bitmap only when the minute differs from the service's lastDrawnMinute
 * (or the bitmap is new); every frame blits it at the configured size and position and, when the
 * settings show seconds, draws the second hand over it.
 */
public final class WallpaperDrawLoop extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ClockWallpaperService service;
    public final SurfaceHolder holder;
    /** Clock number 1..6: the renderer repository.firstClock..sixthClock that draws the face. */
    public final int clock;
    /** Reads the engine's running flag. */
    public final Supplier<Boolean> running;
    /** Reads and writes the engine's bitmap field. */
    public final Supplier<Bitmap> bitmap;
    public final Consumer<Bitmap> setBitmap;
    /**
     * Resume point of the coroutine: 0 before the first run, 1 after a wait in awaitNextTick.
     */
    public int label;

    public WallpaperDrawLoop(ClockWallpaperService service, SurfaceHolder holder, int clock,
            Supplier<Boolean> running, Supplier<Bitmap> bitmap, Consumer<Bitmap> setBitmap,
            Continuation continuation) {
        // Arity 2, for the scope and the continuation that invoke takes.
        super(2, continuation);
        this.service = service;
        this.holder = holder;
        this.clock = clock;
        this.running = running;
        this.bitmap = bitmap;
        this.setBitmap = setBitmap;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // A fresh instance for each invocation, so every run starts at label 0.
        WallpaperDrawLoop drawLoop = (WallpaperDrawLoop) create(scope, continuation);
        return drawLoop.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new WallpaperDrawLoop(this.service, this.holder, this.clock, this.running, this.bitmap,
                this.setBitmap, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // label 0 is the first run and 1 the return from awaitNextTick; both go on with the loop.
        if (this.label != 0 && this.label != 1) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // On resume a failed result, such as cancellation during the wait, is rethrown here and
        // ends the loop.
        ResultKt.throwOnFailure(result);
        // The flag is read before each frame. Once it is false, the loop ends after the current
        // wait.
        while (this.running.get()) {
            drawFrame();
            // Set before suspending, so the resume passes the label check and re-enters the loop.
            this.label = 1;
            // When the wait suspends, the coroutine later resumes through invokeSuspend with label
            // 1.
            if (Ticks.awaitNextTick(this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }

    /** Draws one frame on the engine's surface. A frame that fails is logged and skipped. */
    public void drawFrame() {
        Canvas canvas = null;
        try {
            // lockCanvas returns null when the surface is not ready, and that frame is skipped.
            canvas = holder.lockCanvas();
            if (canvas != null) {
                CommonRepository repository = service.commonRepository;
                WatchConfig settings = repository.settings;
                int clockSize = ClockUtils.getClockSize(service);
                int dialSize = ClockUtils.getDialSize(clockSize, settings);
                float centerX = ClockUtils.getCenterX(canvas, dialSize, settings);
                float centerY = ClockUtils.getCenterY(canvas, dialSize, settings);
                boolean newBitmap = bitmap.get() == null;
                if (newBitmap) {
                    setBitmap.accept(Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888));
                }
                // Minute of the hour, 0 to 59. Going from 10:59 to 11:00 changes it from 59 to 0
                // and redraws the face.
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                if (newBitmap || minute != service.lastDrawnMinute) {
                    // Stored before the face is drawn, so a face that throws is not drawn again
                    // until the next minute.
                    service.lastDrawnMinute = minute;
                    drawFace(repository, bitmap.get(), dialSize);
                }
                // The face is transparent around the dial, so the surface is cleared first.
                canvas.drawColor(Color.BLACK);
                repository.bitmapDrawer.drawCenteredBitmap(canvas, bitmap.get(), centerX, centerY);
                // The second hand goes straight onto the surface every frame, never into the
                // cached face bitmap.
                if (settings.showSecondHand) {
                    drawSecondHand(repository, canvas, dialSize, centerX, centerY);
                }
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        } finally {
            // A locked canvas must always be posted, even after a failed draw, or the surface
            // stays locked.
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /** The face pass of this loop's clock. */
    private void drawFace(CommonRepository repository, Bitmap face, int dialSize) {
        // Any clock number other than 1 to 5 draws the sixth clock.
        switch (clock) {
            case 1: repository.firstClock.drawFace(service, face, dialSize); break;
            case 2: repository.secondClock.drawFace(service, face, dialSize); break;
            case 3: repository.thirdClock.drawFace(service, face, dialSize); break;
            case 4: repository.fourthClock.drawFace(service, face, dialSize); break;
            case 5: repository.fifthClock.drawFace(service, face, dialSize); break;
            default: repository.sixthClock.drawFace(service, face, dialSize); break;
        }
    }

    /** The seconds pass of this loop's clock. */
    private void drawSecondHand(CommonRepository repository, Canvas canvas, int dialSize, float centerX, float centerY) {
        // Same mapping as drawFace, so a frame's face and second hand come from one renderer.
        switch (clock) {
            case 1: repository.firstClock.drawSecondHand(canvas, dialSize, centerX, centerY); break;
            case 2: repository.secondClock.drawSecondHand(canvas, dialSize, centerX, centerY); break;
            case 3: repository.thirdClock.drawSecondHand(canvas, dialSize, centerX, centerY); break;
            case 4: repository.fourthClock.drawSecondHand(canvas, dialSize, centerX, centerY); break;
            case 5: repository.fifthClock.drawSecondHand(canvas, dialSize, centerX, centerY); break;
            default: repository.sixthClock.drawSecondHand(canvas, dialSize, centerX, centerY); break;
        }
    }
}
