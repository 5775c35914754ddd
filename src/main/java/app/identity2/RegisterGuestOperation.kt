/*
 * Launches guest registration in the background: registerGuest wraps onResult with the integer 19
 * in a ButtonViewHolder, builds a RegisterAsGuestRequestBody from clientID alone, and hands both
 * to GuestRegistrationFlow on a new CoroutineScope.
 */
package app.identity2

import kotlinx.coroutines.CoroutineScope
import app.dispatch.DispatcherProvider as Dispatchers
import eu.garlatra.customer.domain.requestBody.RegisterAsGuestRequestBody
import app.ui.lambdas.SwitchLambda
import launcher.CoroutineLauncher
import app.coroutines.CustomerApiClient
import app.coroutines.GuestRegistrationFlow
import util.ButtonViewHolder

class RegisterGuestOperation(
    val clientID: String,
) {

    fun registerGuest(identityUseCase: CustomerApiClient, onResult: SwitchLambda) {
        val cb = ButtonViewHolder(onResult, 19)

        val requestBody = RegisterAsGuestRequestBody(clientID)

        // The client's job field is overwritten with this launch.
        identityUseCase.job = CoroutineLauncher.launch(
            CoroutineScope(Dispatchers.background),
            block = GuestRegistrationFlow(identityUseCase, requestBody, cb, null),
        )
    }
}
