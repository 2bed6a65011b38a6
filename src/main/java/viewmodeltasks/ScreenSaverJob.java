package viewmodeltasks;

import com.prilavex.swissclock.viewmodels.ScreenSaverViewModel;

import java.util.Calendar;

import config.WatchConfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;

import prefs.PreferenceAccessor;

import repository.CommonRepository;

import utils.ClockUtils;

/**
 * The screen saver's tick loop: once a second it draws the clock chosen for the screen saver into
 * the view model's bitmap and posts it as the next frame, until the view model's scope ends.
 */
public final class ScreenSaverJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenSaverViewModel viewModel;
    // The coroutine scope the loop runs in, set by create.
    public Object scope;
    // 0 before the first frame, 1 after a delay resumed the loop.
    public int label;

    public ScreenSaverJob(ScreenSaverViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ScreenSaverJob job = new ScreenSaverJob(this.viewModel, continuation);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScreenSaverJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label != 0 && this.label != 1) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Read once; every frame uses the same view model.
        ScreenSaverViewModel vm = this.viewModel;
        while (CoroutineScopeKt.isActive(coroutineScope)) {
            // A failed frame is skipped; the next tick draws again.
            try {
                // Inside the try, so a failure in settings, sizing or drawing costs only this
                // frame and never ends the loop.
                CommonRepository commonRepository = vm.commonRepository;
                WatchConfig settings = commonRepository.settings;
                // Size and centre are worked out on every tick, so a changed size or position
                // shows at once.
                int dialSize = ClockUtils.getDialSize(vm.size, settings);
                // vm.size is the clock size. The centre can move the dial up to the canvas edge
                // but not past it.
                float cx = ClockUtils.getCenterX(vm.canvas, dialSize, settings);
                float cy = ClockUtils.getCenterY(vm.canvas, dialSize, settings);
                PreferenceAccessor preferenceAccessor = commonRepository.preferenceAccessor;
                // The clock page stored when the screen saver was set: 0 to 5 for clocks One to
                // Six.
                int style = preferenceAccessor.preferences.getInt(preferenceAccessor.screenSaverClockKey, 0);
                // Draws into frameBitmap in place, so each post hands observers the same bitmap
                // object.
                ScreenSaverViewModel.drawFrame(vm, Calendar.getInstance(), dialSize, cx, cy, style);
                // Drawn off the main thread, so the frame is posted rather than set.
                vm.frameLive.postValue(vm.frameBitmap);
            } catch (Throwable failure) {
                // The wrapped failure is not used; the loop goes on to the delay.
                ResultKt.createFailure(failure);
            }
            // Set before suspending; on resume the loop starts again at the isActive check.
            this.label = 1;
            // Waits until the next full second, so the second hand moves with the clock.
            if (DelayKt.delay(1000L - System.currentTimeMillis() % 1000L, this) == suspended) {
                // The delay is outside the try, so cancellation during it ends the loop instead of
                // being caught. For example, at hh:mm:ss.400 the wait is 600 ms.
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
