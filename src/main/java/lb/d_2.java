package lb;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Executor whose queued tasks run on the thread that calls {@link #a()}. */
public final class d_2 extends ConcurrentLinkedQueue<Runnable> implements Executor {

    public static final Logger c = Logger.getLogger(d_2.class.getName());

    public static final Object d = new Object();

    // Thread waiting for tasks in a(), or d once shut down.
    public volatile Object b;

    @Override
    public final void execute(Runnable addedTask) {
        add(addedTask);
        // Reading b once means the value checked is the value unparked; a null b makes unpark a
        // no-op.
        Object localRunner = b; // single volatile read
        if (localRunner != d) {
            LockSupport.unpark((Thread) localRunner);
        } else if (remove(addedTask) && f_2.b) {
            throw new RejectedExecutionException();
        }
    }

    // Runs queued tasks on the calling thread, parking until at least one is queued.
    public final void a() {
        try {
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            Runnable task = poll();
            if (task == null) {
                // b is published before polling again so a task added between the two polls still
                // unparks this thread.
                b = Thread.currentThread();
                try {
                    // park can return without an unpark, so the queue is polled again each time.
                    while ((task = poll()) == null) {
                        LockSupport.park(this);
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                } finally {
                    // Cleared in finally so later execute calls do not unpark a thread that has
                    // left a().
                    b = null;
                }
            }
            do {
                try {
                    task.run();
                } catch (Throwable e) {
                    // A throwing task is logged and the rest still run.
                    c.log(Level.WARNING, "Runnable threw exception", e);
                }
            } while ((task = poll()) != null);
        } catch (InterruptedException e) {
            // Thread.interrupted cleared the flag; the checked exception is rethrown undeclared.
            throw rethrow(e);
        }
    }

    public final void shutdown() {
        // b is set to d before draining, so a task added later is either rejected or polled by
        // this loop.
        b = d;
        Runnable task;
        while ((task = poll()) != null) {
            try {
                task.run();
            } catch (Throwable e) {
                c.log(Level.WARNING, "Runnable threw exception", e);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
