/*
 * Asks SystemVersionApi about the given version, platform and app id, and returns the force-update
 * and suggest-update flags plus text as a ForceUpdate inside an ApiResult.
 */
package app.remote

import app.api.SystemVersionApi
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import eu.garlatra.customer.domain.models.ForceUpdate
import javax.inject.Inject

class ForceUpdateDataSource @Inject constructor(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {

    suspend fun fetchForceUpdate(
        version: String?,
        platform: String?,
        appId: String?
    ): ApiResult<*> {
        return try {
            val data = baseClient.ensureAuthorizedService(SystemVersionApi::class.java, true)
                .getSystemVersion(version, platform, appId)
            responseHandler.fromResponse(
                data.run {
                    ForceUpdate(forceUpdate, text, suggestUpdate)
                }, null
            )
        } catch (ex: Exception) {
            // Unlike the favorite calls, there is no retry after refresh here; every exception
            // goes straight to fromException.
            responseHandler.fromException(ex)
        }
    }
}
