/*
 * Checks a Google account by sending the social request body to AuthApi.googleAccountChecking,
 * then returns to the main dispatcher to pass the nullable GoogleAccountCheck result on through
 * SuccessDelivery.
 */
package app.coroutines

import eu.garlatra.customer.domain.models.GoogleAccountCheck
import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody
import app.api.AuthApi
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SocialGoogleLoginAction(
    private val api: CustomerApiClient,
    private val socialBody: SocialGoogleRequestBody,
    private val callback: (ApiResult<GoogleAccountCheck?>) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Requires dependency to be an AuthApi; the cast throws otherwise and the callback is
        // skipped.
        val result: ApiResult<GoogleAccountCheck?> = (api.dependency as AuthApi).googleAccountChecking(socialBody)
        withContext(
            context = Dispatchers.Main,
            block = SuccessDelivery(callback, result)
        )
    }

}
