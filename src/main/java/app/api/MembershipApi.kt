/*
 * Declares Retrofit calls to list membership plans, read the user's membership and billing
 * details, and join, change, pay for or cancel a membership.
 */
package app.api

import eu.garlatra.customer.data.entities.BecomeMemberResponseEntity
import eu.garlatra.customer.data.entities.MemberShipDataEntity
import eu.garlatra.customer.data.entities.MembershipBillingDetailsBody
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.data.entities.UserMembershipDataEntity
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MembershipApi {

    /**
     * addUserMembership, changeMembership and changeMembershipPaymentMethod all post the same
     * MembershipRequestBody type, so only the path tells them apart. Of the three, only the add
     * call returns a dedicated entity.
     */
    @POST("v7/consumer/AddUserMembership")
    suspend fun addUserMembership(@Body requestBody: MembershipRequestBody): BecomeMemberResponseEntity

    @GET("v7/consumer/GetUserMembership")
    suspend fun getUserMembership(): UserMembershipDataEntity

    @POST("v7/Consumer/ChangeMembership")
    suspend fun changeMembership(@Body requestBody: MembershipRequestBody): ResponseEntity

    @GET("v7/Consumer/GetBillingDetails")
    suspend fun getBillingDetails(): MembershipBillingDetailsBody

    /**
     * It posts with no body, so the request names no membership to cancel.
     */
    @POST("v7/consumer/CancelUserMembership")
    suspend fun cancelUserMembership(): ResponseEntity

    @POST("v7/Consumer/ChangeMembershipPaymentMethod")
    suspend fun changeMembershipPaymentMethod(@Body requestBody: MembershipRequestBody): ResponseEntity

    @GET("v7/consumer/GetMemberships")
    suspend fun getMemberships(): MemberShipDataEntity
}
