package billing;

import aa.PurchaseInfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cd.Dispatchers;

import com.android.billingclient.api.Purchase;

import d3.BillingClient;

import java.util.ArrayList;
import java.util.List;

import nc.Checks;

import org.json.JSONObject;

import sa.BillingListener;

import x3.BillingConfig;

public final class BillingManager implements z9.BillingCallbacks {
  public static final String TAG = BillingManager.class.getSimpleName();
  public BillingClient billingClient;
  public final Context context;

  public final BillingConfig config;
  public final ArrayList purchases;

  public BillingManager(Context context, BillingConfig billingConfig) {
    this.context = context;
    this.config = billingConfig;
    this.purchases = new ArrayList();
  }

  public final void acknowledgePurchases(List<? extends Purchase> list, BillingListener billingListener) {
    BillingClient client = billingClient;
    if (client == null) {
      log("Billing client is not Initialized!");
    } else if (!client.isReady()) {
      log("Billing client is not ready for acknowledge purchase!");
    } else if (list != null) {
      for (Purchase purchase : list) {
        if (!purchase.c.optBoolean("acknowledged", true)) {
          Checks.launch(Checks.coroutineScope(Dispatchers.IO), null, new AcknowledgePurchaseJob(this, purchase, null), 3);
        }
      }
    }
  }

  public final void log(String str) {
    if (config.debug) {
      Log.d(TAG, str);
    }
  }

  public static ArrayList parsePurchases(List<? extends Purchase> list) {
    ArrayList arrayList = new ArrayList();
    if (list != null) {
      for (Purchase purchase : list) {
        // A raw purchaseState of 4 becomes 2, any other value becomes 1.
        int state = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
        JSONObject json = purchase.c;
        int optInt2 = json.optInt("quantity", 1);
        long optLong = json.optLong("purchaseTime");
        String developerPayload = json.optString("developerPayload");
        Checks.checkValueNotNull(developerPayload, "it.developerPayload");
        String orderId = json.optString("orderId");
        if (TextUtils.isEmpty(orderId)) {
          orderId = null;
        }
        if (orderId == null) {
          orderId = "";
        }
        String originalJson = purchase.a;
        Checks.checkValueNotNull(originalJson, "it.originalJson");
        String packageName = json.optString("packageName");
        Checks.checkValueNotNull(packageName, "it.packageName");
        String purchaseToken = purchase.getPurchaseToken();
        Checks.checkValueNotNull(purchaseToken, "it.purchaseToken");
        String signature = purchase.b;
        Checks.checkValueNotNull(signature, "it.signature");
        boolean acknowledged = json.optBoolean("acknowledged", true);
        boolean autoRenewing = json.optBoolean("autoRenewing");
        arrayList.add(new PurchaseInfo(state, optInt2, optLong, developerPayload, orderId, originalJson, packageName, purchaseToken, signature, acknowledged, autoRenewing));
      }
    }
    return arrayList;
  }
}
