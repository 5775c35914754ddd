/*
 * Wraps the remote store endpoints and turns each reply into an ApiResult holding domain models
 * such as leaflets, stores, categories, search results and store data. Each suspend method gets an
 * authorized StoreApi service from BaseClient, makes one call, maps the network object to a domain
 * model and passes it, possibly null, to ResponseHandler.fromResponse. Most methods catch
 * exceptions and ask shouldRetryAfterRefresh whether to run again with the same arguments;
 * otherwise the exception becomes an ApiResult through fromException. fetchStoreData and
 * fetchCachedStoreData never retry, and both build their result with the companion toStoreData,
 * which merges cached category entities with product quantities from StoreAditionalInfo.
 */
package app.remote

import app.api.StoreApi
import app.converter.toStoreAditionalInfo
import app.converter.toStoresBody
import app.mapper.ProductMapper
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import eu.garlatra.customer.data.entities.StoreDataCachedEntity
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.SearchSuggestion
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import eu.garlatra.customer.domain.models.StoreCategory
import eu.garlatra.customer.domain.models.StoreCategoryDetailsIterable
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.domain.models.StoreLeaflet
import eu.garlatra.customer.domain.models.StoresBody

/**
 * Holds no state besides the two collaborators, so concurrent calls share only ResponseHandler and
 * BaseClient.
 */
class StoreRemoteRepository(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {

    /**
     * Only this method asks BaseClient for the service with force = true; every other method uses
     * the default. Leaflet fields are copied by position, so the order of the StoreLeaflet
     * constructor parameters must match this argument list.
     */
    suspend fun fetchStoreLeaflets(): ApiResult<List<StoreLeaflet>> = try {
        val service = baseClient.ensureAuthorizedService(StoreApi::class.java, force = true)
        val response = service.getActiveLeaflets().map {
            StoreLeaflet(
                it.ID, it.title, it.pdfLinkUrl, it.thumbnailUrl,
                it.description, it.dateStart, it.dateEnd, it.active
            )
        }
        responseHandler.fromResponse(response)
    } catch (ex: Exception) {
        // A retry is a full recursive call, so it requests the service again and repeats the whole
        // fetch and mapping.
        if (responseHandler.shouldRetryAfterRefresh(ex)) fetchStoreLeaflets()
        else responseHandler.fromException(ex)
    }

    /**
     * The raw reply's message is passed to fromResponse alongside the converted body; when
     * getAllStores returns null, both the body and the message are null.
     */
    suspend fun fetchStores(): ApiResult<StoresBody?> = try {
        val service = baseClient.ensureAuthorizedService(StoreApi::class.java)
        val res = service.getAllStores()
        val response = res?.toStoresBody()
        responseHandler.fromResponse(response, res?.message)
    } catch (ex: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(ex)) fetchStores()
        else responseHandler.fromException(ex)
    }

    /**
     * When the reply or its data is null, the null result still goes through fromResponse and is
     * not turned into an exception here.
     */
    suspend fun fetchCategoryDetails(
        storeUniqueName: String,
        iterable: String
    ): ApiResult<StoreCategoryDetailsIterable?> = try {
        val service = baseClient.ensureAuthorizedService(StoreApi::class.java)
        val res = service.getCategoryForIterable(storeUniqueName, iterable)
        // The let block runs only for non-null data, and the with block lets the fields be named
        // without a prefix; specialID is renamed to specialId.
        val response = res?.data?.let {
            with(it) {
                StoreCategoryDetailsIterable(
                    storeId = storeId,
                    categoryId = categoryId,
                    branchId = branchId,
                    storeName = storeName,
                    cityId = cityId,
                    categoryName = categoryName,
                    cityName = cityName,
                    specialId = specialID
                )
            }
        }
        responseHandler.fromResponse(response)
    } catch (ex: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(ex)) fetchCategoryDetails(storeUniqueName, iterable)
        else responseHandler.fromException(ex)
    }

    /**
     * Uses the previously-bought-products endpoint, but the reply's store goes through the same
     * toStoreData merge as fetchCachedStoreData. There is no retry branch, so any exception goes
     * straight to fromException.
     */
    suspend fun fetchStoreData(
        branchId: Int,
        additionalInfo: StoreAditionalInfo
    ): ApiResult<StoreData?> = try {
        val service = baseClient.ensureAuthorizedService(StoreApi::class.java)
        val res = service.getPreviouslyBoughtProducts(branchId)
        val store = res?.store
        val response = toStoreData(store, additionalInfo)
        responseHandler.fromResponse(response)
    } catch (ex: Exception) {
        responseHandler.fromException(ex)
    }

    /**
     * iterator and itemCount are forwarded unchanged to consumerSearch. A null anywhere in the
     * reply chain yields a null list and not an empty one.
     */
    suspend fun searchProducts(
        keyword: String,
        iterator: Int,
        itemCount: Int?
    ): ApiResult<List<CategoryProductsAndSubCategories>?> = try {
        val service = baseClient.ensureAuthorizedService(StoreApi::class.java)
        val res = service.consumerSearch(keyword, iterator, itemCount)
        val response = res?.categoryProducts?.categoryProductsAndSubCategories?.map {
            ProductMapper.toCategory(it)
        }
        responseHandler.fromResponse(response)
    } catch (ex: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(ex)) searchProducts(keyword, iterator, itemCount)
        else responseHandler.fromException(ex)
    }

    suspend fun fetchSearchSuggestions(
        cacheResponse: Boolean,
        iterator: Int,
        keyword: String,
        itemCount: Int?
    ): ApiResult<SearchSuggestion?> = try {
        val service = baseClient.ensureAuthorizedService(StoreApi::class.java)
        // The cacheResponse flag is only forwarded to the API; this method does no caching itself.
        val res = service.getSearchKeywords(cacheResponse, iterator, keyword, itemCount)
        val searchSuggestion = res?.let {
            SearchSuggestion(
                it.message,
                it.extraLimitMessage,
                it.seacrTerms
            )
        }
        responseHandler.fromResponse(searchSuggestion)
    } catch (ex: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(ex)) fetchSearchSuggestions(
            cacheResponse,
            iterator,
            keyword,
            itemCount
        )
        else responseHandler.fromException(ex)
    }

    suspend fun fetchStoreAdditionalInfo(branchId: Int): ApiResult<StoreAditionalInfo?> = try {
        val service = baseClient.ensureAuthorizedService(StoreApi::class.java)
        val res = service.getUserStoreAdditionalInfo(branchId)
        // Conversion is done by the toStoreAditionalInfo extension, so a null reply gives a null
        // result.
        val response = res?.toStoreAditionalInfo()
        responseHandler.fromResponse(response)
    } catch (ex: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(ex)) fetchStoreAdditionalInfo(branchId)
        else responseHandler.fromException(ex)
    }

    suspend fun fetchStore(storeUniqueName: String): ApiResult<NewStore?> = try {
        val service = baseClient.ensureAuthorizedService(StoreApi::class.java)
        val res = service.getBranch(storeUniqueName)
        // Only the id, store id, name and logo URL of the branch are kept.
        val store = res?.store?.let {
            NewStore(it.ID, it.storeID, it.name, it.logoUrl)
        }
        responseHandler.fromResponse(store)
    } catch (ex: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(ex)) fetchStore(storeUniqueName)
        else responseHandler.fromException(ex)
    }

    /**
     * Same merge as fetchStoreData but from the cached category endpoint; iterator may be null and
     * is passed as is.
     */
    suspend fun fetchCachedStoreData(
        branchId: Int,
        keyword: String,
        iterator: Int?,
        additionalInfo: StoreAditionalInfo
    ): ApiResult<StoreData?> = try {
        val service = baseClient.ensureAuthorizedService(StoreApi::class.java)
        val res = service.getCategoryProductsAndSubCategoriesCached(branchId, keyword, iterator)
        val store = res?.store
        val response = toStoreData(store, additionalInfo)
        responseHandler.fromResponse(response)
    } catch (ex: Exception) {
        responseHandler.fromException(ex)
    }

    /**
     * Unlike the other methods, this one returns an empty ArrayList instead of null when the reply
     * or its category tree is missing, and the tree is kept flat with each entry carrying its
     * parentID.
     */
    suspend fun fetchStoreCategories(branchId: Int): ApiResult<ArrayList<StoreCategory>> = try {
        val service = baseClient.ensureAuthorizedService(StoreApi::class.java)
        val res = service.getCategoryTreeForStore(branchId)
        val response = arrayListOf<StoreCategory>()
        res?.storeCategoryTree?.forEach {
            response.add(
                StoreCategory(
                    it.ID,
                    it.name,
                    it.parentID,
                    it.imageUrl,
                    it.specialID
                )
            )
        }
        responseHandler.fromResponse(response)
    } catch (ex: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(ex)) fetchStoreCategories(branchId)
        else responseHandler.fromException(ex)
    }

    companion object {
        /**
         * Returns null when storeFromDb is null. Otherwise it returns a StoreData whose two
         * category lists keep the entity's order, with quantities from additionalInfo overriding
         * the cached ones.
         */
        fun toStoreData(
            storeFromDb: StoreDataCachedEntity?,
            additionalInfo: StoreAditionalInfo?
        ): StoreData? {
            var response: StoreData? = null
            storeFromDb?.let { entity ->
                val fetchedCategories = arrayListOf<CategoryProductsAndSubCategories>()
                val previouslyBoughtCategories = arrayListOf<CategoryProductsAndSubCategories>()
                // generate array of products
                entity.categoryProductsAndSubCategories?.forEach { category ->
                    val products = arrayListOf<Product>()
                    // The quantity map is rebuilt for every category. A duplicate productID keeps
                    // the last quantity: entries (7, 2) and (7, 5) leave 7 mapped to 5.
                    val productsQuantity = hashMapOf<Int, Int>()
                    additionalInfo?.productsQuantity?.forEach {
                        productsQuantity[it.productID] = it.quantity
                    }
                    category.products?.forEach {
                        // The override writes into the cached product object itself before
                        // mapping, so the entity carries the new quantity afterwards. Products
                        // missing from the map keep their stored quantity.
                        if (productsQuantity.containsKey(it.ID))
                            it.quantity = productsQuantity[it.ID]!!
                        products.add(ProductMapper.toProduct(it))
                    }
                    // add the new category with the products to the list
                    fetchedCategories.add(
                        CategoryProductsAndSubCategories(
                            category.ID,
                            category.name,
                            category.specialID,
                            category.isSpecial,
                            products = products
                        )
                    )
                }
                // Previously bought categories get the same quantity merge, but into a separate
                // list, so a product can appear in both lists.
                entity.previouslyBoughtProducts?.forEach { category ->
                    val products = arrayListOf<Product>()
                    val productsQuantity = hashMapOf<Int, Int>()
                    additionalInfo?.productsQuantity?.forEach {
                        productsQuantity[it.productID] = it.quantity
                    }
                    category.products?.forEach {
                        if (productsQuantity.containsKey(it.ID))
                            it.quantity = productsQuantity[it.ID]!!
                        products.add(ProductMapper.toProduct(it))
                    }
                    // add the new category with the products to the list
                    previouslyBoughtCategories.add(
                        CategoryProductsAndSubCategories(
                            category.ID,
                            category.name,
                            category.specialID,
                            category.isSpecial,
                            products = products
                        )
                    )
                }
                // Logo, previous-order flag, high-demand message, banners and cart count come only
                // from additionalInfo and are null when it is null.
                val store = StoreData(
                    entity.ID, entity.storeID, entity.storeName, additionalInfo?.storeLogoUrl,
                    entity.isLastCategory, fetchedCategories,
                    previouslyBoughtCategories, additionalInfo?.hasPreviousOrder, additionalInfo?.highDemandMessage,
                    additionalInfo?.promotionBanners, additionalInfo?.cartItemsCount
                )
                response = store
            }
            return response
        }
    }
}
