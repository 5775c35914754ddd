/*
 * Retrofit interface for the user's delivery addresses: listing, adding, editing and deleting
 * them, switching the delivery address, fetching available clients and searching addresses by
 * country code. Every method is a suspend call that throws on a non-2xx response instead of
 * returning an error value, so callers handle failures with try/catch.
 */
package app.api

import eu.garlatra.customer.data.entities.AddOrEditAddressBody
import eu.garlatra.customer.data.entities.AddressListEntity
import eu.garlatra.customer.data.entities.AddressSearchBody
import eu.garlatra.customer.data.entities.AvailableClientsResponseBody
import eu.garlatra.customer.data.entities.ChangeDeliveryAddressBody
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.ChangeDeliveryAddressRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AddressApi {

    @GET("v7/address/GetAvailableClients")
    suspend fun getAvailableClients(): AvailableClientsResponseBody


    @POST("v7/address/ChangeDeliveryAddress")
    suspend fun changeDeliveryAddress(@Body requestBody: ChangeDeliveryAddressRequestBody): ChangeDeliveryAddressBody

    @GET("v7/address/GetUserAddresses")
    suspend fun getUserAddresses(): AddressListEntity

    @POST("v7/Address/Edit")
    suspend fun editAddress(
        @Body addressRequestBody: AddressRequestBody,
    ): AddOrEditAddressBody


    /**
     * Delete is a GET that passes the id as the AddressID query parameter, so an id of 42 becomes
     * ?AddressID=42.
     */
    @GET("v7/address/Delete")
    suspend fun deleteAddress(@Query("AddressID") addressID: Int): ResponseEntity


    @POST("v7/Address/Add")
    suspend fun addAddress(@Body addressRequestBody: AddressRequestBody): AddOrEditAddressBody

    /**
     * Sends a fixed AS-Key header on every search, and Retrofit URL-encodes the address text into
     * the encodedAddress query parameter next to isoCode.
     */
    @Headers("AS-Key:YOUR_ADDRESS_SEARCH_KEY")
    @GET("v7/Address/SearchAddress")
    suspend fun searchAddress(
        @Query("isoCode") isoCode: String,
        @Query("encodedAddress") address: String,
    ): AddressSearchBody

}
