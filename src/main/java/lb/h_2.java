package lb;

import eb.e1_2;

/** Holds the extra headers that are merged into outgoing calls. **/
public final class h_2 implements eb.g_2 {

    /**
     * g_2.m merges these into the request headers on every call start.
     */
    public final e1_2 a;

    public h_2(e1_2 extraHeaders) {
        md.b_2.m(extraHeaders, "extraHeaders");
        this.a = extraHeaders;
    }
}
