/*
 * Submits a password change through AuthApi.updatePassword and delivers the possibly null Response
 * to the callback on the main dispatcher via PasswordUpdateDelivery.
 */
package app.coroutines

import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.PasswordRequestBody
import app.api.AuthApi
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PasswordUpdateAction(
    private val api: CustomerApiClient,
    private val passwordBody: PasswordRequestBody,
    private val callback: (ApiResult<Response?>) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Casting dependency to AuthApi throws on any other type, in which case no result reaches
        // the callback.
        val result: ApiResult<Response?> = (api.dependency as AuthApi).updatePassword(passwordBody)
        withContext(
            context = Dispatchers.Main,
            block = PasswordUpdateDelivery(callback, result)
        )
    }

}
