/*
 * Retrofit calls for chat: fetch an access token and create a conversation for a bundle order.
 */
package app.api

import eu.garlatra.customer.data.entities.TwilioChatEntity
import eu.garlatra.customer.domain.requestBody.TwilioRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TwilioApi {
    /**
     * Returns the token as a bare String body.
     */
    @GET("v7/Twilio/ChatAccessToken")
    suspend fun getChatAccessToken(): String

    @POST("v7/Twilio/CreateBundleOrderConversation")
    suspend fun createBundleOrderConversation(@Body requestBody: TwilioRequestBody): TwilioChatEntity
}
