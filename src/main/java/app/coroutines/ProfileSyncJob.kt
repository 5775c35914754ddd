/*
 * Requests the templates from the customer repository with the given parameter map, then hands the
 * result to the callback on the main thread. Call execute from a coroutine.
 */
package app.coroutines

import app.remote.CustomerRepository
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileSyncJob(

    private val asmRepository: CustomerRepository,
    private val params: HashMap<String, Any>,
    private val onResult: (ApiResult<ASMSettingsResponse>) -> Unit

) {
    suspend fun execute() {
        val response = asmRepository.getASMTemplates(
            params
        )
        withContext(Dispatchers.Main) {
            onResult(response)
        }
    }
}
