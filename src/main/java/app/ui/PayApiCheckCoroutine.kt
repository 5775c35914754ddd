package app.ui

import app.dispatch3.LinkListener
import app.parcel.PayClient
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import listeners.SuccessForwarder

/**
 * Requests the pay API availability status and keeps the flow open until it is closed.
 */
class PayApiCheckCoroutine(private val client: PayClient) {
    suspend operator fun invoke(scope: ProducerScope<Boolean>) {
        // Success sends true or false through DispatchLambda kind 0.
        client.getPayApiAvailabilityStatus(2)
            .addOnSuccessListener(DispatchLambda(scope, 0).let { SuccessForwarder(it, 5) })
            .addOnFailureListener(LinkListener(scope, 28))
        // Suspends until the flow is closed, so the listeners registered above stay attached until
        // then.
        scope.awaitClose(EmptyUnitLambda)
    }
}
