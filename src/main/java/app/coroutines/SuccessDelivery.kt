package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * Used by SocialGoogleLoginAction to pass the Google account check result to its callback.
 */
class SuccessDelivery(
    private val callback: (ApiResult<SocialGoogleChecked>) -> Unit,
    private val result: ApiResult<SocialGoogleChecked>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        callback.invoke(result)
    }

}
