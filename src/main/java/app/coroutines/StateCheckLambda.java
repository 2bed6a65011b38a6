/*
 * Tests whether a state is still the current one. The suspend lambda captures an owner state and,
 * when invoked with another state, returns TRUE only if the two are the same instance and the
 * owner is neither an UninitializedState nor a FinalState.
 */
package app.coroutines;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StateCheckLambda extends SuspendLambda implements Function2 {
    public /* synthetic */ Object state;
    public final /* synthetic */ StoreState owner;

    public StateCheckLambda(StoreState owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object completion) {
        // Each call builds a fresh copy through create, so the state argument is kept per
        // invocation rather than on this instance.
        return ((StateCheckLambda) create((StoreState) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        StateCheckLambda stateCheckLambda = new StateCheckLambda(this.owner, continuation);
        stateCheckLambda.state = obj;
        return stateCheckLambda;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StoreState current = (StoreState) this.state;
        StoreState latest = this.owner;
        // This is an identity check, not equals, so a distinct state that compares equal still
        // yields FALSE.
        if ((latest instanceof UninitializedState) || (latest instanceof FinalState) || current != latest) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
