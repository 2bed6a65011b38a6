/*
 * Holds the resume value and progress flag for a suspended StateCollector.emit call and re-enters
 * emit with itself when resumed.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    /**
     * Keeps the value that emit was resumed with.
     */
    public Object result;
    public int resultState;
    public final /* synthetic */ StateCollector this$0;

    public StateContinuation(StateCollector collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    // Re-enters the suspended call; the sign bit marks this continuation as resumed.
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
