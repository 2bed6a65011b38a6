/*
 * Abstract subclass of k0_2 whose constructor always passes 0 upward.
 */
package lb;

import h.k0_2;

public abstract class a_2 extends k0_2 {
    public a_2() {
        super(0);
    }
}
