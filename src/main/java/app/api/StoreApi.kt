/*
 * Retrofit calls for store data: a branch and its extra info, all stores, category trees and
 * cached category products, previously bought products, search with keyword suggestions, and
 * active leaflets. Nullable query arguments are left out of the URL when they are null, so
 * orderId, CategoryID and SpecialID act as optional filters.
 */
package app.api

import eu.garlatra.customer.data.entities.IterableCategoryBody
import eu.garlatra.customer.data.entities.SearchEntity
import eu.garlatra.customer.data.entities.SearchSuggestionsEntity
import eu.garlatra.customer.data.entities.StoreAditionalInfoBody
import eu.garlatra.customer.data.entities.StoreBody
import eu.garlatra.customer.data.entities.StoreCategoryTreeBody
import eu.garlatra.customer.data.entities.StoreDataCachedBody
import eu.garlatra.customer.data.entities.StoreLeafletEntity
import eu.garlatra.customer.data.entities.StoresBodyEntity
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface StoreApi {
    /**
     * getBranch takes the store id as a String, while most other calls take an Int branch id whose
     * query name varies in case (BranchID, branchID).
     */
    @GET("v7/store/GetBranch")
    suspend fun getBranch(@Query("storeId") storeId: String): StoreBody

    @GET("v7/store/GetUserStoreAditionalInfo")
    suspend fun getUserStoreAdditionalInfo(@Query("BranchID") branchID: Int): StoreAditionalInfoBody

    @GET("v7/Store/GetPreviouslyBoughtProducts")
    suspend fun getPreviouslyBoughtProducts(@Query("branchID") branchID: Int): StoreDataCachedBody

    @GET("v7/store/GetAll")
    suspend fun getAllStores(): StoresBodyEntity

    /**
     * Both storeId and categoryName are required query strings.
     */
    @GET("v7/store/GetCategoryForIterable")
    suspend fun getCategoryForIterable(
        @Query("storeId")
        storeID: String,
        @Query("categoryName") categoryName: String
    ): IterableCategoryBody

    /**
     * With orderId = null only encodedSearchString and branchID are sent; with orderId = 5 the URL
     * also carries orderId=5.
     */
    @GET("v7/store/ConsumerSearch")
    suspend fun consumerSearch(
        @Query("encodedSearchString") searchString: String,
        @Query("branchID") branchID: Int,
        @Query("orderId") orderId: Int?,
    ): SearchEntity

    /**
     * Leaflets need no branch and carry the removeAuthorization: true header, and the response
     * body is a plain list.
     */
    @Headers("removeAuthorization: true")
    @GET("v7/Store/GetActiveLeaflets")
    suspend fun getActiveLeaflets(): List<StoreLeafletEntity>

    @GET("v7/Store/GetSearchKeywords")
    suspend fun getSearchKeywords(
        @Query("ViewMore") viewMore: Boolean,
        @Query("branchID") branchID: Int,
        @Query("text") text: String,
        @Query("orderId") orderId: Int?,
    ): SearchSuggestionsEntity

    @GET("v7/store/GetCategoryProductsAndSubCategoriesCached")
    suspend fun getCategoryProductsAndSubCategoriesCached(
        @Query("BranchID") branchID: Int,
        @Query("CategoryID") categoryID: String?,
        @Query("SpecialID") specialId: Int?
    ): StoreDataCachedBody

    /**
     * The branch id goes into the path, so 12 gives v7/store/GetCategoryTreeForStore/12.
     */
    @GET("v7/store/GetCategoryTreeForStore/{branchID}")
    suspend fun getCategoryTreeForStore(
        @Path("branchID") branchID: Int
    ): StoreCategoryTreeBody

}
