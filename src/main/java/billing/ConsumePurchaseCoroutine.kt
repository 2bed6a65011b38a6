package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import kotlinx.coroutines.CompletableDeferred

suspend fun BillingManager.ConsumePurchaseCoroutine(param: ConsumeParams) {

    val billingClient = this.billingClient

    // Create listener
    val result = CompletableDeferred<BillingResult>()

    val eventListener = ConsumeResponseListener { billingResult, _ ->
        result.complete(billingResult)
    }

    // The client answers through the listener in every case, also when it is not ready.
    billingClient.consumeAsync(param, eventListener)
    // Suspends until the listener completes the deferred.
    val response = result.await()

    // A response code of zero is treated as success; any other code logs failure.
    if (response.responseCode == 0) {
        log("Consume purchase success!")
    } else {
        log("Consume purchase fail!")
    }
}
