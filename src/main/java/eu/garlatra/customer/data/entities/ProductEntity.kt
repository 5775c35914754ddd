/*
 * Holds one product's fields as plain values, with prices and totals kept as strings and images
 * and category links as optional nested lists.
 */
package eu.garlatra.customer.data.entities

/**
 * As a data class, equality and copy cover every field; Quantity, IsPermanent and DepositTaxValue
 * can change after construction, and Quantity is 0 when omitted.
 */
data class ProductEntity (
    val ID: Int,
    val Name: String,
    val ImageUrl: String?,
    val ImageDetailUrl: String?,
    val Description: String?,
    val Price: String,
    val SpecialPrice: String?,
    val UnitPriceTotal: String?,
    val SpecialPriceTotal: String?,
    var Quantity: Int = 0,
    val Instructions: String?,
    var IsPermanent: Boolean?,
    val SpecialLabel: String?,
    val SpecialCategoryID: String?,
    val UnAvailableMessage: String?,
    val QuantityLimit: Int?,
    val AgeLimit: Int?,
    val Currency: String?,
    val AddedFrom: Int?,
    val IsFeatured: Boolean,
    val Favorite: Boolean?,
    val Images: List<ProductImageEntity>?,
    val IncludedIn: List<IncludeInCategoryEntity>?,
    var DepositTaxValue: Float?,
    val IsRestricted: Boolean?
)
