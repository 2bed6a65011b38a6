package viewmodeltasks;

import com.prilavex.swissclock.viewmodels.ChangePositionViewModel;

import java.util.Calendar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import timing.Ticks;

/**
 * The change-position screen's tick: once a second it posts the current second to the view
 * model's position, so that the screen redraws its clock, until the view model's scope ends.
 */
public final class ChangePositionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChangePositionViewModel viewModel;
    // The coroutine scope the loop runs in, set by create.
    public Object scope;
    // 0 before the first tick, 1 after awaitNextTick resumed the loop.
    public int label;

    public ChangePositionJob(ChangePositionViewModel viewModel, Continuation continuation) {
        // Arity 2: invoke takes the scope and the continuation.
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ChangePositionJob job = new ChangePositionJob(this.viewModel, continuation);
        // Each launch gets its own job, so label and scope belong to one coroutine.
        job.scope = value;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ChangePositionJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Any label other than 0 or 1 means the state machine was resumed out of order.
        if (this.label != 0 && this.label != 1) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Rethrows a failure delivered on resume, such as cancellation while waiting for the tick.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Checked on every pass; once the scope is cancelled the loop ends and Unit is returned.
        while (CoroutineScopeKt.isActive(coroutineScope)) {
            // Posted, not set: the loop runs off the main thread.
            this.viewModel.positionLive.postValue(Calendar.getInstance().get(Calendar.SECOND));
            // Set before suspending. On resume invokeSuspend starts again from the top and goes
            // straight back into the loop.
            this.label = 1;
            // If awaitNextTick finishes without suspending, the loop just continues.
            if (Ticks.awaitNextTick(this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
