/*
 * Holds one product's details as a single serializable value with no logic of its own; prices and
 * labels stay as strings, and most fields are mutable with defaults.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * Callers must pass isPermanent, nutritionProfiles and depositTaxValue, which have no defaults;
 * serializing needs every ProductImage to be Serializable, and since equals and hashCode cover the
 * mutable fields, changing one after hashing breaks lookups.
 */
data class ProductDetails(
    var id: Int = 0,
    var name: String? = null,
    var imageDetailUrl: String? = null,
    var description: String? = null,
    var price: String? = null,
    var quantity: Double = 0.0,
    var instructions: String? = null,
    var isPermanent: Boolean?,
    var specialPrice: String? = null,
    var specialLabel: String? = null,
    var specialCategoryID: String? = null,
    var lastAvailableDate: String? = null,
    var unAvailableMessage: String? = null,
    var quantityLimit: Int? = 0,
    var ageLimit: Int? = 0,
    var ingredients: String? = null,
    var allergy: String? = null,
    var nutrition: String? = null,
    var productImages: ArrayList<ProductImage>? = null,
    var estPriceUnitText: String? = null,
    var priceIncludeVM: String? = null,
    var currency: String? = null,
    var isFavorite: Boolean = false,
    var storeId: Int = 0,
    var baseUnitPriceText: String = "",
    val processType: Int? = null,
    val nutritionProfiles: String?,
    val depositTaxValue: Float?,
) : Serializable
