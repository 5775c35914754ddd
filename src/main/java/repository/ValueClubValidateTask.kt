package repository

import app.coroutines.CustomerApiClient
import app.coroutines.SuspendingFunctionLambda
import app.coroutines.TelmeNiaValidateCall
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.TelmeNiaValidateRequestBody
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the club card details check (the registration details' submit, ClickActionListener's last
 * kind): the validation call, its answer on the main dispatcher.
 */
class ValueClubValidateTask(
    private val repository: CustomerApiClient,
    private val body: TelmeNiaValidateRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) = TelmeNiaValidateCall(repository, body, callback).invoke(scope)
}
