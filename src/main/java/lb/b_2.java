/*
 * When g runs, it hands the held call a fixed message with a null cause. h builds its description
 * by adding that call under the name clientCall.
 */
package lb;

import com.google.android.gms.internal.play_billing.b1_2;

import eb.b0_2;

/** Client call future implementation  */
public final class b_2 extends k7.h_2 {


  public final b0_2 j;

  public b_2(b0_2 clientCall) {
    this.j = clientCall;
  }

  @Override
  public final void g() {
    j.a("GrpcFuture was cancelled", null);
  }

  @Override
  public final String h() {
    z1.g_2 helper = b1_2.g(this);
    helper.a(j, "clientCall");
    return helper.toString();
  }
}
