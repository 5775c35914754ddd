/*
 * Sends a customer address update as a suspending block. invoke copies every constructor value
 * into a new AddressRequestBody, passes it to updateAddress on the customer API client held by the
 * use case, and then switches to the main dispatcher to hand the result to the callback. The
 * callback runs only after updateAddress returns, and never runs if the cast or the call throws.
 */
package app.coroutines

import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.CustomerApiClient

/**
 * countryId and isConfirmed are the only inputs that cannot be null; every other value is copied
 * into the body as it stands, including null.
 */
class AddressSaveCall(
    private val addressId: Int?,
    private val addressLine1: String?,
    private val addressLine2: String?,
    private val addressLine3: String?,
    private val eirCode: String?,
    private val zipName: String?,
    private val encodedDeliveryInstructions: String?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val isPrimary: Boolean?,
    private val countryId: Int,
    private val dependentLocality: String?,
    private val isConfirmed: Boolean,
    private val county: String?,
    private val isDeliveryAddress: Boolean?,
    private val repository: app.usecase.AvailableCountryUseCase,
    private val callback: (app.result.ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val body = AddressRequestBody().apply {
            ID = addressId
            this.addressLine1 = this@AddressSaveCall.addressLine1
            this.addressLine2 = this@AddressSaveCall.addressLine2
            this.addressLine3 = this@AddressSaveCall.addressLine3
            this.eirCode = this@AddressSaveCall.eirCode
            this.zipName = this@AddressSaveCall.zipName
            this.encodedDeliveryInstructions = this@AddressSaveCall.encodedDeliveryInstructions
            this.latitude = this@AddressSaveCall.latitude
            this.longitude = this@AddressSaveCall.longitude
            // The body may expose properties with these names too, so the reads are qualified to
            // take the constructor values.
            this.IsPrimary = this@AddressSaveCall.isPrimary
            this.countryID = this@AddressSaveCall.countryId
            this.dependentlocality = this@AddressSaveCall.dependentLocality
            this.IsConfirmed = this@AddressSaveCall.isConfirmed
            this.county = this@AddressSaveCall.county
            this.IsDeliveryAddress = this@AddressSaveCall.isDeliveryAddress
        }
        // The cast throws ClassCastException if customerApiClient holds any other type, so no
        // result reaches the callback.
        val result = (repository.customerApiClient as CustomerApiClient).updateAddress(body)
        // withContext suspends until the callback has returned, so invoke completes only after the
        // callback has run on the main dispatcher.
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}
