/*
 * Fetches the countries available for a language and brand and maps each entry to an
 * AvailableCountry, wrapping the outcome through ResponseHandler. A failed call is either
 * repeated, when the handler reports that a retry after refresh applies, or turned into an error
 * result.
 */
package app.remote

import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import app.api.CountriesApi
import eu.garlatra.customer.data.entities.AvailableCountriesBody
import eu.garlatra.customer.domain.models.AvailableCountry

class CountriesRepository(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {

    suspend fun fetchAvailableCountries(languageKey: String, brandId: Int): ApiResult<List<AvailableCountry>> {
        try {
            val response: AvailableCountriesBody? = baseClient.ensureAuthorizedService(
                CountriesApi::class.java,
                true
            ).getCountriesList(languageKey, brandId)?.apply {
                countries?.let {
                    val list = it.map { country ->
                        AvailableCountry(
                            country.ID,
                            country.Name,
                            country.ISOCode,
                            country.PostcodeLabel,
                            country.DialCode
                        )
                    }
                    // Because apply and let are inline, this return leaves fetchAvailableCountries
                    // itself. The fallback below therefore runs only when the response or its
                    // countries field is null. An empty countries list still returns here, as an
                    // empty list.
                    return responseHandler.fromResponse(list)
                }
            }
            return responseHandler.fromResponse(null)
        } catch (exception: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(exception)) {
                // Repeats the whole request with unchanged arguments.
                return fetchAvailableCountries(languageKey, brandId)
            }
            return responseHandler.fromException(exception)
        }
    }
}
