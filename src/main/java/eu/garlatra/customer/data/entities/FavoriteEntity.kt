/*
 * Holds one product entry as read-only values: name, prices as strings, quantity, limits, special
 * offer details, images, currency and deposit tax. Only ID, Name, Price and Quantity are non-null.
 */
package eu.garlatra.customer.data.entities

/**
 * The suppression lets the capitalized property names stand without lint warnings.
 */
@Suppress("PropertyName", "ArrayInDataClass")
class FavoriteEntity(val ID : Int, val Name : String, val ImageUrl : String?, val ImageDetailUrl : String?, val Description : String?, val PriceDecimal : String?, val Price : String, val Quantity : Int, val Instructions : String?, val SpecialPriceDecimal : String?, val SpecialPrice : String?, val SpecialLabel : String?, val SpecialQty : Int?, val FreeQty : Int?, val SpecialType : String?, val SpecialTypeID : Int?, val SpecialCategoryID : String?, val LastAvailableDate : String?, val unAvailableMessage : String?, val BrandName : String?, val SearchScore : Int?, val QuantityLimit : Int?, val AgeLimit : Int?, val PromotionType : Int?, val Images : List<ProductImageEntity>?, val Currency : String?, val AddedFrom : Int?, val IsFeatured : Boolean?, val DepositTaxValue : Float?)
