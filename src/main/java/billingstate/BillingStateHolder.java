/*
 * Holds three Provider fields and eight BillingState fields, all public, mutable and null until
 * set; it has no logic of its own.
 */
package billingstate;

import jc.Provider;

import y8.BillingState;

public final class BillingStateHolder {
  public Provider productsFlow;
  public Provider purchasesFlow;
  public Provider historyFlow;

  public BillingState productsState;
  public BillingState purchasesState;
  public BillingState historyState;
  public BillingState acknowledgeState;
  public BillingState consumeState;
  public BillingState resultState;
  public BillingState loadingState;
  public BillingState errorState;
}
