/*
 * Groups one store branch's cart contents into three nullable lists: available products,
 * unavailable products and recommendations.
 */
package eu.garlatra.customer.data.entities

data class CartItemEntity(
    val BranchID: Int?,
    val BranchName: String?,
    val StoreName: String?,
    val StoreID: Int?,
    val Products: ArrayList<ProductEntity>?,
    val UnAvailableProducts: ArrayList<ProductEntity>?,
    val Recommendations: ArrayList<ProductEntity>?
)
