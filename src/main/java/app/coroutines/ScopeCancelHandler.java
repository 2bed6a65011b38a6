/*
 * Handles a store message that was not delivered. Only an UpdateMessage is acted on: its ack is
 * completed with a failure. Any other message is ignored and Unit is returned.
 */
package app.coroutines;

import coroutines.DeferredResult;
import coroutines.FailedCompletion;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.CancellationException;

public final class ScopeCancelHandler extends Lambda implements Function2 {
    /**
     * A single shared instance of arity 2 is enough, since the handler keeps no state.
     */
    public static final ScopeCancelHandler INSTANCE = new ScopeCancelHandler(2);

    // Fails a pending update whose message could not be delivered.
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object msg, Object failure) {
        Throwable error = (Throwable) failure;
        StoreMessage message = (StoreMessage) msg;
        Intrinsics.checkNotNullParameter(message, "msg");
        if (message instanceof UpdateMessage) {
            UpdateMessage update = (UpdateMessage) message;
            Throwable cause = error;
            // A null error is replaced with a CancellationException, so the ack always fails with
            // a cause.
            if (error == null) {
                cause = new CancellationException("DataStore scope was cancelled before updateData could complete");
            }
            ((DeferredResult) update.ack).makeCompleting(new FailedCompletion(cause, false));
        }
        return Unit.INSTANCE;
    }

    public ScopeCancelHandler(int arity) {
        super(arity);
    }
}
