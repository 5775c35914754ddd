package repository

import app.result.ApiResult
import app.usecase.AvailableCountryUseCase
import eu.garlatra.customer.domain.requestBody.ChangeDeliveryAddressRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The main screen's change of the delivery address (MainActivity.setAddressAsDefault): sends the
 * address id with the confirmed and delivery flags, and hands the answer to the callback on the
 * main thread.
 */
class AddressSearchContinuation(
    private val addressId: Int?,
    private val isConfirmed: Boolean,
    private val isDeliveryAddress: Boolean,
    private val useCase: AvailableCountryUseCase,
    private val callback: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val body = ChangeDeliveryAddressRequestBody(addressId, isConfirmed, isDeliveryAddress)
        val result = useCase.repository.changeDeliveryAddress(body)
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}
