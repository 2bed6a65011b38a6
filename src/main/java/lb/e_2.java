/*
 * Collects the response of a unary call and completes the future d from it. f keeps the single
 * value, and c completes d with that value when status.f() is true, or otherwise with a w1_2 error
 * built from footer and status.
 */
package lb;

import eb.e1_2;
import eb.u1_2;
import eb.w1_2;

public final class e_2 extends eb.f_2 {

    public final b_2 d;
    public Object e;
    public boolean f = false;

    public e_2(b_2 call) {
        this.d = call;
    }

    @Override
    public final void e(e1_2 headers) {}

    @Override
    public final void f(Object value) {
        // A second value throws with this message rather than replacing the first one.
        if (f) {
            throw u1_2.l
                .h("More than one value received for unary call")
                .a();
        }
        this.e = value;
        f = true;
    }

    @Override
    public final void c(e1_2 footer, u1_2 status) {
        if (status.f()) {
            if (!f) {
                u1_2 missingValue = u1_2.l.h("No value received for unary call");
                w1_2 error = new w1_2(footer, missingValue);
                Object v = new k7.b_2(error);
                if (k7.h_2.h.k(d, null, v)) {
                    k7.h_2.d(d);
                }
            }
            Object v = e;
            // A null value is swapped for k7.h_2.i before the attempt to complete d.
            if (v == null) {
                v = k7.h_2.i;
            }
            if (k7.h_2.h.k(d, null, v)) {
                k7.h_2.d(d);
            }
        } else {
            w1_2 error = new w1_2(footer, status);
            Object v = new k7.b_2(error);
            if (k7.h_2.h.k(d, null, v)) {
                k7.h_2.d(d);
            }
        }
    }
}
