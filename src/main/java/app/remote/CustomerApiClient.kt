/*
 * Wraps the address-related calls of AddressApi in suspend functions that each return an
 * ApiResult. Every method gets the service from baseClient.ensureAuthorizedService, maps the raw
 * reply into domain models and hands them to responseHandler.fromResponse. Any exception goes to
 * responseHandler. If shouldRetryAfterRefresh approves it, the same method calls itself again with
 * the same arguments; otherwise fromException turns it into the error result. getAvailableClients
 * also writes its outcome into SharedPreferenceManager before returning.
 */
package app.remote

import app.api.AddressApi
import app.result.ApiResult
import app.network.BaseClient
import app.network.ResponseHandler
import app.mapper.AddressMapper
import prefs.SharedPreferenceManager
import eu.garlatra.customer.domain.models.AddOrEditAddress
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.AvailableClientsResponse
import eu.garlatra.customer.domain.models.ChangeDeliveryAddress
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.ShoppingCartAvailability
import eu.garlatra.customer.domain.models.Zip
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.ChangeDeliveryAddressRequestBody

/**
 * Keeps no mutable state of its own; the two injected collaborators do all network access and all
 * result wrapping.
 */
class CustomerApiClient(
    private  val responseHandler: ResponseHandler,
    private  val baseClient: BaseClient
) {

    suspend fun searchAddress(query: String, filter: String): ApiResult<List<AddressSearch>?> {
        try {
            // Only this method passes true to ensureAuthorizedService; the other six methods pass
            // false.
            val result = baseClient.ensureAuthorizedService(
                AddressApi::class.java,
                true
            ).searchAddress(query, filter)
            // A null reply or a null searchAddresses list passes null to fromResponse, while an
            // empty list maps to an empty list. The nine fields are copied positionally, so their
            // order must match the AddressSearch constructor.
            return responseHandler.fromResponse(
                result?.searchAddresses?.map {
                    AddressSearch(
                        it.addressline1,
                        it.addressline2,
                        it.addressline3,
                        it.postcode,
                        it.latitude,
                        it.longitude,
                        it.posttown,
                        it.county,
                        it.dependentlocality
                    )
                }
            )
        } catch (e: Exception) {
            // The retry re-enters this method from the start, including the service lookup.
            // Nothing here counts attempts, so repetition stops only when a call succeeds or
            // shouldRetryAfterRefresh returns false; the same pattern appears in every method
            // below.
            return if (responseHandler.shouldRetryAfterRefresh(e)) {
                val retry = searchAddress(query, filter)
                retry
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    suspend fun addOrEditAddress(addressRequestBody: AddressRequestBody): ApiResult<AddOrEditAddress> {
        try {
            val response = baseClient.ensureAuthorizedService(
                AddressApi::class.java,
                false
            ).addAddress(addressRequestBody)
            // The nested shoppingCartAvailability and zip stay null when the reply omits them;
            // only objects that are present become domain models.
            val result = AddOrEditAddress(
                response.message,
                response.shoppingCartAvailability?.let {
                    ShoppingCartAvailability(
                        it.ShoppingCartAvailability,
                        it.Message
                    )
                },
                response.zip?.let { Zip(it.ID, it.Zip, it.IsActive) },
                response.zipMessage,
                response.ID
            )
            // Unlike the search, list and delete calls, the server message is also passed to
            // fromResponse as a second argument.
            return responseHandler.fromResponse(result, response.message)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e)) {
                val retry = addOrEditAddress(addressRequestBody)
                retry
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    suspend fun updateAddress(addressRequestBody: AddressRequestBody): ApiResult<AddOrEditAddress> {
        try {
            val response = baseClient.ensureAuthorizedService(
                AddressApi::class.java,
                false
            ).editAddress(addressRequestBody)
            // This is the same mapping as in addOrEditAddress, reached through editAddress instead
            // of addAddress. A change to one mapping has to be repeated in the other for the two
            // results to stay alike.
            val result = AddOrEditAddress(
                response.message,
                response.shoppingCartAvailability?.let {
                    ShoppingCartAvailability(
                        it.ShoppingCartAvailability,
                        it.Message
                    )
                },
                response.zip?.let { Zip(it.ID, it.Zip, it.IsActive) },
                response.zipMessage,
                response.ID
            )
            return responseHandler.fromResponse(result, response.message)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e)) {
                val retry = updateAddress(addressRequestBody)
                retry
            } else {
                responseHandler.fromException(e)
            }

        }
    }

    suspend fun getAvailableClients(): ApiResult<AvailableClientsResponse> {
        try {
            val result = baseClient.ensureAuthorizedService(
                AddressApi::class.java,
                false
            ).getAvailableClients()
            val availableClients = AvailableClientsResponse(
                availableClients = result.availableClients,
                allowGiftCard = result.allowGiftCard,
                allowStamp = result.allowStamp
            )
            // These preference writes run only after the request and mapping succeed. A thrown
            // exception leaves all three stored tags as they were.
            SharedPreferenceManager.addTag(
                "tag_available_clients",
                availableClients
            )
            // The address tag is written even when the reply has no address, in which case null is
            // passed to addTag under that key.
            val a = result.address?.let { AddressMapper.toAddress(it) }
            SharedPreferenceManager.addTag("address_data_consumer_wrong_air_code", a)
            // The value is stored as a string and is "true" only when allowGiftCard is exactly
            // true, so both false and null give "false".
            SharedPreferenceManager.addTag("user_show_gift_card_flow", (availableClients.allowGiftCard == true).toString())
            return responseHandler.fromResponse(
                availableClients
            )
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e)) {
                val retry = getAvailableClients()
                retry
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    /**
     * The request sent here is deleteAddress with the given id. The reply's message, success and
     * forceUpdate are copied into Response.
     */
    suspend fun fetchResponse(id: Int): ApiResult<Response> {
        try {
            val result = baseClient.ensureAuthorizedService(
                AddressApi::class.java,
                false
            ).deleteAddress(id)
            return responseHandler.fromResponse(
                Response(
                    result.message, result.success, result.forceUpdate
                )
            )
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e)) {
                val retry = fetchResponse(id)
                retry
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    suspend fun getAddressList(): ApiResult<List<Address>?> {
        try {
            val addressList =
                baseClient.ensureAuthorizedService(
                    AddressApi::class.java,
                    false
                ).getUserAddresses()
            // A missing body or a missing address list yields null rather than an empty list. The
            // explicit null second argument means no server message is passed along.
            return responseHandler.fromResponse(addressList?.address?.map { AddressMapper.toAddress(it) }
, null)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e)) {
                val retry = getAddressList()
                retry
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    suspend fun changeDeliveryAddress(changeDeliveryAddressRequestBody: ChangeDeliveryAddressRequestBody): ApiResult<ChangeDeliveryAddress> {
        try {
            val result = baseClient.ensureAuthorizedService(
                AddressApi::class.java,
                false
            ).changeDeliveryAddress(changeDeliveryAddressRequestBody)
            // Only the nested result object is read, and its three fields are copied into
            // ChangeDeliveryAddress in constructor order.
            return responseHandler.fromResponse(
                ChangeDeliveryAddress(
                    result.result.ShoppingCartAvailability,
                    result.result.Message,
                    result.result.CartProductsCount
                )
            )
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e)) {
                val retry = changeDeliveryAddress(changeDeliveryAddressRequestBody)
                retry
            } else {
                responseHandler.fromException(e)
            }
        }
    }
}
