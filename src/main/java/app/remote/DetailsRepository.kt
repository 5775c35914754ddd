/*
 * Loads amplitude details for a branch and store details for an address, keeping each method's
 * last result as JSON in shared preferences under its own key. Each method returns its cached copy
 * when the stored id equals the requested one. Otherwise it calls StoreDetailsApi, maps the
 * entity's data into a domain model, stamps the id, caches the result and wraps it through
 * ResponseHandler.
 */
package app.remote

import app.network.BaseClient
import app.network.ResponseHandler
import prefs.PreferencesHolder
import app.result.ApiResult
import androidx.core.content.edit
import app.api.StoreDetailsApi
import com.google.gson.Gson
import eu.garlatra.customer.data.entities.AmplitudeDetailsEntity
import eu.garlatra.customer.data.entities.StoreDetailsEntity
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.StoreDetails

class DetailsRepository(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {

    /**
     * There is one cache slot per method. A cached branchId 5 answers only a request for 5; asking
     * for 7 fetches from the network and overwrites the slot with branch 7's result.
     */
    suspend fun fetchAmplitudeDetails(branchId: Int): ApiResult<AmplitudeDetails> {
        try {
            val gson = Gson()
            // When prefs is null or nothing is stored, the string is null or empty and Gson yields
            // null, so the code falls through to the network call. Parsing sits inside try, so a
            // JSON error here takes the same catch path as a network failure.
            val saved =
                gson.fromJson(
                    PreferencesHolder.prefs?.getString("AmplitudeDetails", ""),
                    AmplitudeDetails::class.java
                )
            saved?.let {
                if (branchId == it.branchId)
                    return responseHandler.fromResponse(it, "success")
            }
            val response: AmplitudeDetailsEntity? = baseClient.ensureAuthorizedService(
                StoreDetailsApi::class.java,
                false
            ).getAmplitudeDetails(branchId)
            val mapped = response?.data?.let {
                AmplitudeDetails(
                    it.StoreID,
                    it.StoreName,
                    it.CityID,
                    it.CityName
                )
            }?.apply {
                // The id is not a constructor argument; setting it here is what the cache check
                // compares on the next call.
                this.branchId = branchId
            }
            // The result is cached even when nothing came back
            PreferencesHolder.prefs?.apply {
                edit { putString("AmplitudeDetails", gson.toJson(mapped)) }
            }
            // mapped is null when the response or its data is null. The stored JSON is then
            // "null", which parses back to null and never produces a cache hit.
            return responseHandler.fromResponse(mapped)
        } catch (exception: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(exception)) {
                // Repeats the full lookup, including the cache check, with the same branchId.
                return fetchAmplitudeDetails(branchId)
            }
            return responseHandler.fromException(exception)
        }
    }

    /**
     * Same flow as fetchAmplitudeDetails, keyed by addressId and cached under "StoreDetails".
     */
    suspend fun fetchStoreDetails(addressId: Int): ApiResult<StoreDetails> {
        try {
            val gson = Gson()
            val saved =
                gson.fromJson(
                    PreferencesHolder.prefs?.getString("StoreDetails", ""),
                    StoreDetails::class.java
                )
            saved?.let {
                if (addressId == it.addressId)
                    return responseHandler.fromResponse(it, "success")
            }
            val response: StoreDetailsEntity? = baseClient.ensureAuthorizedService(
                StoreDetailsApi::class.java,
                false
            ).getAreaByAddress(addressId)
            val mapped = response?.data?.let {
                StoreDetails(
                    it.AreaName,
                    it.AreaID
                )
            }?.apply {
                // Stamped so the cached copy can be matched against the next addressId requested.
                this.addressId = addressId
            }
            // The result is cached even when nothing came back
            PreferencesHolder.prefs?.apply {
                edit { putString("StoreDetails", gson.toJson(mapped)) }
            }
            return responseHandler.fromResponse(mapped)
        } catch (exception: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(exception)) {
                // Repeats the full lookup, including the cache check, with the same addressId.
                return fetchStoreDetails(addressId)
            }
            return responseHandler.fromException(exception)
        }
    }
}
