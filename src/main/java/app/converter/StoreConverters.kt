package app.converter

import app.remote.countryID
import app.remote.endDate
import app.remote.imageUrl
import app.remote.logoUrl
import app.remote.name
import app.remote.productID
import app.remote.quantity
import app.remote.redirectUrl
import app.remote.startDate
import app.remote.storeID
import eu.garlatra.customer.data.entities.PromotionBannerEntity
import eu.garlatra.customer.data.entities.StoreAditionalInfoBody
import eu.garlatra.customer.data.entities.StoresBodyEntity
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.ProductsQuantity
import eu.garlatra.customer.domain.models.PromotionBanner
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import eu.garlatra.customer.domain.models.StoresBody

// The store entity -> model mappers of StoreRemoteRepository (moved here from app.util.parcel.Bounds).

fun StoreAditionalInfoBody.toStoreAditionalInfo(): StoreAditionalInfo {
    val storeLogoUrl = storeLogoUrl
    // A null list stays null instead of becoming an empty list, and the same holds for
    // quantities below.
    val banners = promotionBanners?.map { it.toPromotionBanner() }
    val hasPreviousOrder = hasPreviousOrder
    val cartItemsCount = cartItemsCount
    val quantities = productsQuantity?.map { ProductsQuantity(it.productID, it.quantity) }
    val highDemandMessage = highDemandMessage
    return StoreAditionalInfo(storeLogoUrl, banners, hasPreviousOrder, cartItemsCount, quantities, highDemandMessage)
}

fun PromotionBannerEntity.toPromotionBanner(): PromotionBanner {
    return PromotionBanner(
        ID, storeID, countryID, startDate,
        endDate, name, imageUrl, redirectUrl
    )
}

fun StoresBodyEntity.toStoresBody(): StoresBody {
    val primaryAddress = primaryAddress
    // promotionBanners is a single entity here, and null stays null.
    val banner = promotionBanners?.toPromotionBanner()
    val newStores = stores?.map { NewStore(it.ID, it.storeID, it.name, it.logoUrl) }
    val message = message
    return StoresBody(newStores, primaryAddress, banner, message)
}
