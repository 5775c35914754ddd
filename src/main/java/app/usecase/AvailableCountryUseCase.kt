package app.usecase

import app.coroutines.FetchByKeyLambda
import app.coroutines.LoadAllLambda
import app.coroutines.LoadByIdAction
import app.remote.CountriesRepository
import app.remote.CustomerApiClient
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

import kotlinx.coroutines.launch

/**
 * The country and address calls of the screens. One class serves two use cases, picked by what it
 * is built over: the customer's addresses (CustomerApiClient) or the available countries
 * (CountriesRepository). The jobs read the one slot under the names below.
 */
class AvailableCountryUseCase {

    /** The client or repository this instance was built over. */
    val dependency: Any?

    /** The request last started, kept so the screen can cancel it. */
    var job: Job? = null

    constructor(customerApiClient: CustomerApiClient) {
        dependency = customerApiClient
    }

    constructor(countriesRepository: CountriesRepository) {
        dependency = countriesRepository
    }

    val customerApiClient: Any?
        get() = dependency

    val countriesRepository: Any?
        get() = dependency

    /** The address client, as AddAddressJob reads it. */
    val repository: CustomerApiClient
        get() = dependency as CustomerApiClient

    /** The user's addresses, for a caller already in a coroutine; the result comes on the main thread. */
    suspend fun fetchAddresses(callback: (ApiResult<*>) -> Unit) = coroutineScope { LoadAllLambda(this@AvailableCountryUseCase, callback).invoke(this) }

    /** Deletes the address with this id (LoadByIdAction), for a caller already in a coroutine. */
    suspend fun fetchAddress(id: Int, callback: (ApiResult<*>) -> Unit) = coroutineScope { LoadByIdAction(this@AvailableCountryUseCase, id, callback).invoke(this) }

    fun getAvailableCountries(languageKey: String, brandId: Int, callback: (ApiResult<*>) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch { FetchByKeyLambda(this@AvailableCountryUseCase, languageKey, brandId, callback).invoke(this) }
    }
}
