/*
 * Converts a ProductDetailsEntity into the ProductDetails domain model by copying each property
 * across under its domain name. Only two values are transformed: the image list, which is rebuilt
 * as ProductImage objects, and the base unit price text, which gets a default. Every other value
 * passes through unchanged, whether null or not.
 */
package app.events.store

import eu.garlatra.customer.data.entities.ProductDetailsEntity
import eu.garlatra.customer.domain.models.ProductDetails
import eu.garlatra.customer.domain.models.ProductImage

object MultiInstanceTracker {
    const val ZERO = 0


    @JvmStatic
    fun toProductDetails(productDetailsEntity: ProductDetailsEntity): ProductDetails {
        return ProductDetails(
            id = productDetailsEntity.ID,
            name = productDetailsEntity.Name,
            imageDetailUrl = productDetailsEntity.ImageDetailUrl,
            description = productDetailsEntity.Description,
            price = productDetailsEntity.Price,
            quantity = productDetailsEntity.Quantity,
            instructions = productDetailsEntity.Instructions,
            isPermanent = productDetailsEntity.IsPermanent,
            specialPrice = productDetailsEntity.SpecialPrice,
            specialLabel = productDetailsEntity.SpecialLabel,
            specialCategoryID = productDetailsEntity.SpecialCategoryID,
            unAvailableMessage = productDetailsEntity.UnAvailableMessage,
            lastAvailableDate = productDetailsEntity.LastAvailableDate,
            quantityLimit = productDetailsEntity.QuantityLimit,
            ageLimit = productDetailsEntity.AgeLimit,
            ingredients = productDetailsEntity.Ingredients,
            allergy = productDetailsEntity.Allergy,
            nutrition = productDetailsEntity.Nutrition,
            productImages = productDetailsEntity.Images?.mapTo(ArrayList()) {
                ProductImage(
                    thumbnail = it.Thumbnail,
                    original = it.Original
                )
            },
            estPriceUnitText = productDetailsEntity.EstPriceUnitText,
            priceIncludeVM = productDetailsEntity.PriceIncludeVM,
            currency = productDetailsEntity.Currency,
            isFavorite = productDetailsEntity.Favorite,
            storeId = productDetailsEntity.StoreID,
            baseUnitPriceText = productDetailsEntity.BaseUnitPriceText ?: "",
            processType = productDetailsEntity.ProcessType,
            nutritionProfiles = productDetailsEntity.NutritionProfiles,
            depositTaxValue = productDetailsEntity.DepositTaxValue)
    }
}
