/*
 * Maps one of four fixed type codes to an executor lookup. a() hands off to createExecutor, which
 * asks the passed container, through its e method, for the instance keyed by a u_2 built from a
 * marker class chosen by type and Executor.class. It then wraps that instance in a q0_2. The four
 * static instances hold types 0 to 3, so callers pick a lookup by choosing an instance.
 */
package app.executor;

import cd.q0_2;

import java.util.concurrent.Executor;

import m.f3_2;

import nc.d_2;

import t7.b_2;
import t7.c_2;

import u7.f_2;
import u7.u_2;

public final class ExecutorComponentFactory implements f_2 {
    public static final ExecutorComponentFactory backgroundExecutor = new ExecutorComponentFactory(0);
    public static final ExecutorComponentFactory blockingExecutor = new ExecutorComponentFactory(1);
    public static final ExecutorComponentFactory lightweightExecutor = new ExecutorComponentFactory(2);
    public static final ExecutorComponentFactory uiExecutor = new ExecutorComponentFactory(3);
    /**
     * Selects the marker class in createExecutor; any value other than 0, 1 or 2 behaves like 3.
     */
    public final int type;

    public ExecutorComponentFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object a(f3_2 container) {
        // Every branch makes the same call, so the result depends on type only through
        // createExecutor.
        switch (this.type) {
            case 0:
                return createExecutor(container);
            case 1:
                return createExecutor(container);
            case 2:
                return createExecutor(container);
            default:
                return createExecutor(container);
        }
    }

    public final q0_2 createExecutor(f3_2 container) {
        switch (this.type) {
            case 0: {
                Object instance = container.e(new u_2(t7.a_2.class, Executor.class));
                d_2.j(instance, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                // In each branch the cast throws ClassCastException if the container returns
                // something that is not an Executor.
                Executor executor = (Executor) instance;
                return new q0_2(executor);
            }
            case 1: {
                Object instance = container.e(new u_2(c_2.class, Executor.class));
                d_2.j(instance, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor = (Executor) instance;
                return new q0_2(executor);
            }
            case 2: {
                Object instance = container.e(new u_2(b_2.class, Executor.class));
                d_2.j(instance, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor = (Executor) instance;
                return new q0_2(executor);
            }
            default: {
                Object instance = container.e(new u_2(t7.d_2.class, Executor.class));
                d_2.j(instance, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor = (Executor) instance;
                return new q0_2(executor);
            }
        }
    }
}
