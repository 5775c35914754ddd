package app.coroutines

import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody
import app.api.AuthApi
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SocialGoogleLoginAction(
    private val api: CustomerApiClient,
    private val socialBody: SocialGoogleRequestBody,
    private val callback: (ApiResult<SocialGoogleChecked>) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // A failed cast throws here and no result is delivered; otherwise SuccessDelivery receives
        // either outcome of the check.
        val result: ApiResult<SocialGoogleChecked> = (api.dependency as AuthApi).checkGoogleAccount(socialBody)
        withContext(
            context = Dispatchers.Main,
            block = SuccessDelivery(callback, result)
        )
    }

}
