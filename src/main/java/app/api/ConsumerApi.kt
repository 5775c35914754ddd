/*
 * Retrofit calls for the consumer's profile: adding a date of birth, editing details, registering
 * a device, and reading the user and their balance data.
 */
package app.api

import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.data.entities.UserBalanceEntity
import eu.garlatra.customer.data.entities.UserEntity
import eu.garlatra.customer.domain.requestBody.DateOfBirthRequestBody
import eu.garlatra.customer.domain.requestBody.UserDeviceRequestBody
import eu.garlatra.customer.domain.requestBody.UserRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ConsumerApi {

    @POST("v7/consumer/AddDateofBirth")
    suspend fun addDateOfBirth(@Body requestBody: DateOfBirthRequestBody): ResponseEntity

    @POST("v7/consumer/EditDetails")
    suspend fun editDetails(@Body requestBody: UserRequestBody): ResponseEntity

    /**
     * Posts device details in UserDeviceRequestBody, and like the other writes here it returns
     * only a generic ResponseEntity.
     */
    @POST("v7/consumer/AddUserDevice")
    suspend fun addUserDevice(@Body requestBody: UserDeviceRequestBody): ResponseEntity

    @GET("v7/consumer/GetUser")
    suspend fun getUser(): UserEntity

    /**
     * GetUserData maps to UserBalanceEntity, while GetUser maps to UserEntity.
     */
    @GET("v7/consumer/GetUserData")
    suspend fun getUserData(): UserBalanceEntity
}
