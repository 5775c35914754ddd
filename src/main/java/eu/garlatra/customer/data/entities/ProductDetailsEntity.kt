/*
 * Holds one product's details as a data class of mostly mutable fields; prices are kept as
 * strings, and most fields default to null, zero, false or empty, so partly filled records can be
 * built.
 */
package eu.garlatra.customer.data.entities

import java.util.ArrayList

data class ProductDetailsEntity(
    var ID: Int = 0,
    var Name: String? = null,
    var ImageDetailUrl: String? = null,
    var Description: String? = null,
    var Price: String? = null,
    var Quantity: Double = 0.0,
    var Instructions: String? = null,
    var IsPermanent: Boolean?,
    var SpecialPrice: String? = null,
    var SpecialLabel: String? = null,
    var SpecialCategoryID: String? = null,
    var LastAvailableDate: String? = null,
    var UnAvailableMessage: String? = null,
    var QuantityLimit: Int = 0,
    var AgeLimit: Int? = 0,
    var Ingredients: String? = null,
    var Allergy: String? = null,
    var Nutrition: String? = null,
    var Images: ArrayList<ProductImageEntity>? = null,
    var EstPriceUnitText: String? = null,
    var PriceIncludeVM: String? = null,
    var Currency: String? = null,
    var Favorite: Boolean = false,
    var StoreID: Int = 0,
    var BaseUnitPriceText: String? = "",
    val ProcessType: Int? = null,
    val NutritionProfiles: String?,
    val DepositTaxValue: Float?
)
