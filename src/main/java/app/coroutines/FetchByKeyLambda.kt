/*
 * Fetches the available countries for key and id from the use case's countries repository and
 * passes the result to the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.CountriesRepository
import app.result.ApiResult
import app.usecase.AvailableCountryUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchByKeyLambda(
    val holder: AvailableCountryUseCase,
    val key: String,
    val id: Int,
    val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke(scope: CoroutineScope) {
        // If countriesRepository is not a CountriesRepository the cast throws, and the callback is
        // not reached.
        val result: ApiResult<*> = (holder.countriesRepository as CountriesRepository).fetchAvailableCountries(key, id)
        // The callback always runs on the main dispatcher
        withContext(Dispatchers.Main) { callback(result) }
    }
}
