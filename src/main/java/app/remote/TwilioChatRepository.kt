/*
 * Wraps two authorized TwilioApi calls. createChat posts a request body and maps the reply to a
 * TwilioChat, while fetchChatId returns the API's result as it comes. Both build their ApiResult
 * through ResponseHandler and handle exceptions the same way, by rerunning or converting them.
 */
package app.remote

import app.api.TwilioApi
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import eu.garlatra.customer.data.entities.TwilioChatEntity
import eu.garlatra.customer.domain.models.TwilioChat
import eu.garlatra.customer.domain.requestBody.TwilioRequestBody

class TwilioChatRepository constructor(private val responseHandler: ResponseHandler, private val baseClient: BaseClient) {

    suspend fun createChat(requestBody: TwilioRequestBody): ApiResult<TwilioChat?> =
        try {
            val entity: TwilioChatEntity? = baseClient.ensureAuthorizedService(TwilioApi::class.java).createBundleOrderConversation(requestBody)
            // The entity's accesstoken and ChatID go into TwilioChat in that order, and a null
            // entity gives a null chat.
            val chat = entity?.let { TwilioChat(it.accesstoken, it.ChatID) }
            responseHandler.fromResponse(chat)
        } catch (e: Exception) {
            // If shouldRetryAfterRefresh returns true, the call reruns recursively with the same
            // body.
            if (responseHandler.shouldRetryAfterRefresh(e)) createChat(requestBody) else responseHandler.fromException(e)
        }

    suspend fun fetchChatId(): ApiResult<String?> =
        try {
            // The value from getChatAccessToken is passed to fromResponse unchanged, without any
            // mapping.
            responseHandler.fromResponse(baseClient.ensureAuthorizedService(TwilioApi::class.java).getChatAccessToken())
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) fetchChatId() else responseHandler.fromException(e)
        }

}
