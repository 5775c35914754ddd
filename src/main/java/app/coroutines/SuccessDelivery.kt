/*
 * Carries the Google account-check result from SocialGoogleLoginAction to its callback; invoking
 * it calls the callback once with that result.
 */
package app.coroutines

import eu.garlatra.customer.domain.models.GoogleAccountCheck
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

class SuccessDelivery(
    private val callback: (ApiResult<GoogleAccountCheck?>) -> Unit,
    private val result: ApiResult<GoogleAccountCheck?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        callback.invoke(result)
    }

}
