/*
 * Describes one item of an existing order. Only ID, Name and Quantity are non-null, and prices and
 * totals are held as strings, while DepositTaxValue is a Float.
 */
package eu.garlatra.customer.data.entities

class ExistingProductsEntity(
    val ID: Int,
    val Name: String,
    val ImageUrl: String?,
    val Price: String?,
    val UnitPriceTotal: String?,
    val SpecialPriceTotal: String?,
    val Quantity: Int,
    val OriginQuantity: Int?,
    val Instructions: String?,
    val SpecialPrice: String?,
    val SpecialLabel: String?,
    val QuantityLimit: Int?,
    val AddedFrom: Int?,
    val Currency: String?,
    val Images: List<ProductImageEntity>?,
    val DepositTaxValue: Float?
)
