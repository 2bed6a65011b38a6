package lb;

import eb.a0_2;
import eb.b0_2;
import eb.e1_2;

/**
 * Forwards a call to the delegate call, merging the interceptor's extra headers into the
 * request headers when the call is started.
 */
public final class g_2 extends a0_2 {

    public final b0_2 a;
    public final h_2 b;

    public g_2(h_2 interceptor, b0_2 delegate) {
        this.b = interceptor;
        this.a = delegate;
    }

    @Override
    public final b0_2 p() {
        // p exposes the delegate that every call is forwarded to.
        return a;
    }

    @Override
    public final void m(eb.f_2 responseListener, e1_2 headers) {
        // The extra headers are merged before the delegate starts, so they go out with the
        // request.
        headers.d(b.a);
        a.m(responseListener, headers);
    }
}
