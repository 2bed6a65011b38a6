package billing

import d3.a_2
import d3.h_2
import d3.p_2
import d3.t_2
import d3.v_2
import kotlinx.coroutines.CompletableDeferred

suspend fun BillingRepository.ConsumePurchaseCoroutine(param: a_2) {

    val billingClient = this.billingClient

    // Create listener
    val result = CompletableDeferred<h_2>()

    val eventListener = m9.c_2(
        result,
        16,
    )

    // When the client is not ready, the request is never sent and the listener gets the error
    // result at once.
    if (!billingClient.a()) {
        (billingClient.f as h.d_2).R(t_2.b(2, 4, v_2.j))
        eventListener.u(v_2.j, param.a())
    } else if (billingClient.g(
            p_2(
                billingClient,
                param,
                eventListener,
                0,
            ),
            30000L,
            l0.a_2(
                billingClient,
                eventListener,
                param,
                8,
                0,
            ),
            billingClient.c(),
        ) == null
    ) {
        // The request could not be scheduled; report the client's current error result
        val errorResult = billingClient.e()
        (billingClient.f as h.d_2).R(t_2.b(25, 4, errorResult))
        eventListener.u(errorResult, param.a())
    }
    // Suspends until the listener completes the deferred; both failure branches call it directly,
    // so this resumes even when the client is not ready or the request cannot be scheduled.
    val response = result.await()

    // A response code of zero is treated as success; any other code logs failure.
    if (response.a.b == 0) {
        log("Consume purchase success!")
    } else {
        log("Consume purchase fail!")
    }
}
