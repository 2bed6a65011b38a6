/*
 * Builds one android.support.v4.media.b_2 instance from a BillingSource that must be set first;
 * otherwise create throws. Three BillingSourceFlow providers are made from that source, and two of
 * them are wrapped by DoubleCheck.provider. Four FlowFactory providers, each with a different int
 * argument, are then built on the same three flows, always passed in the order b, c, d.
 */
package billingstate;

import jc.Provider;

import u8.DoubleCheck;

import w8.FlowFactory;

import y8.BillingSource;
import y8.BillingSourceFlow;

/** Builds the component and wires its cached providers from the source. */
public final class BillingStateFactory {

  public BillingSource source;

  public final android.support.v4.media.b_2 create() {
    BillingSource tmpSource = source;
    StringBuilder stringBuilder;
    // The exception message names the BillingSource class so the missing setup is easy to find.
    if (tmpSource == null) {
      stringBuilder = new StringBuilder();
      stringBuilder.append(BillingSource.class.getCanonicalName());
      stringBuilder.append(" must be set");
      throw new IllegalStateException(stringBuilder.toString());
    }
    android.support.v4.media.b_2 component = new android.support.v4.media.b_2();
    // Field a holds the instance itself.
    component.a = component;
    component.b = DoubleCheck.provider(new BillingSourceFlow(tmpSource, 0));
    Provider cachedFlow2 = DoubleCheck.provider(new BillingSourceFlow(tmpSource, 2));
    component.c = cachedFlow2;
    BillingSourceFlow flow1 = new BillingSourceFlow(tmpSource, 1);
    component.d = flow1;
    component.e = DoubleCheck.provider(new FlowFactory((Provider) component.b, cachedFlow2, flow1, 2));
    Provider flow0ForF = (Provider) component.b;
    Provider flow2ForF = (Provider) component.c;
    Provider flow1ForF = (Provider) component.d;
    component.f = DoubleCheck.provider(new FlowFactory(flow0ForF, flow2ForF, flow1ForF, 3));
    Provider flow0ForG = (Provider) component.b;
    Provider flow2ForG = (Provider) component.c;
    Provider flow1ForG = (Provider) component.d;
    component.g = DoubleCheck.provider(new FlowFactory(flow0ForG, flow2ForG, flow1ForG, 0));
    Provider flow0ForH = (Provider) component.b;
    Provider flow2ForH = (Provider) component.c;
    Provider flow1ForH = (Provider) component.d;
    component.h = DoubleCheck.provider(new FlowFactory(flow0ForH, flow2ForH, flow1ForH, 1));
    return component;
  }
}
