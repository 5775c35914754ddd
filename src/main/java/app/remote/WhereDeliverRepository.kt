/*
 * Loads a country's cities from CountryCitiesApi by key, maps them with WhereDeliverMapper and
 * returns the ApiResult that ResponseHandler builds.
 */
package app.remote

import app.api.CountryCitiesApi
import app.result.ApiResult
import app.network.BaseClient
import app.network.ResponseHandler
import app.mapper.WhereDeliverMapper

class WhereDeliverRepository constructor(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {
    suspend fun loadWhereDeliver(countryKey: String): ApiResult<*> {
        val request = try {
            val api = baseClient.ensureAuthorizedService(CountryCitiesApi::class.java, true)
            val response = api.getCountryCities(countryKey)
            val whereDeliver = WhereDeliverMapper.toWhereDeliver(response)
            responseHandler.fromResponse(whereDeliver, response.message)
        } catch (exception: Exception) {
            // Unlike the price loaders, every exception here becomes a result at once, with no
            // retry.
            responseHandler.fromException(exception)
        }
        return request
    }
}
