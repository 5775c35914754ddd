/*
 * Builds an address request body from the constructor values and sends it through the repository
 * of the given use case. It then hands the response to the callback on the main thread. Call
 * execute from a coroutine. The network call runs on whichever dispatcher the caller uses, and
 * only the delivery switches to Main.
 */
package app.coroutines

import app.result.ApiResult
import app.usecase.AvailableCountryUseCase
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * countryId and isConfirmed are the only non-null inputs; every other value may be null and is
 * passed on as given.
 */
class AddAddressJob(
    private val owner: AvailableCountryUseCase,
    private val addressLine1: String?,
    private val addressLine2: String?,
    private val addressLine3: String?,
    private val eirCode: String?,
    private val zipName: String?,
    private val deliveryInstructions: String?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val isPrimary: Boolean?,
    private val countryId: Int,
    private val newRegistered: Boolean?,
    private val dependentLocality: String?,
    private val isConfirmed: Boolean,
    private val referCode: String?,
    private val county: String?,
    private val isDeliveryAddress: Boolean?,
    private val onResult: (ApiResult<*>) -> Unit

    ) {

    suspend fun execute() {
        // Each field is copied one-to-one, so null inputs stay null in the body.
        // deliveryInstructions goes into encodedDeliveryInstructions unchanged, with no conversion
        // here.
        val addressRequest = AddressRequestBody()
        addressRequest.addressLine1 = addressLine1
        addressRequest.addressLine2 = addressLine2
        addressRequest.addressLine3 = addressLine3
        addressRequest.eirCode=eirCode
        addressRequest.zipName = zipName
        addressRequest.encodedDeliveryInstructions = deliveryInstructions
        addressRequest.latitude = latitude
        addressRequest.longitude = longitude
        addressRequest.isPrimary = isPrimary
        addressRequest.countryID = countryId
        addressRequest.newRegistered = newRegistered
        addressRequest.dependentlocality = dependentLocality
        addressRequest.isConfirmed = isConfirmed
        addressRequest.referCode = referCode
        addressRequest.county = county
        addressRequest.isDeliveryAddress = isDeliveryAddress
        // The repository is read from the use case when execute runs, not when the job is built.
        val repository = owner.repository
        val response = repository.addOrEditAddress(addressRequest)
        // ResultDeliveryJob only invokes onResult with the response, so the callback runs on the
        // main thread.
        withContext(Dispatchers.Main) {
            ResultDeliveryJob(onResult, response).execute()
        }
    }
}
