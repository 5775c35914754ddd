/*
 * Holds an existing order's status, branch and store name, plus two nullable lists of the same
 * item type: extra items and products.
 */
package eu.garlatra.customer.data.entities

class ExistingOrderProductsEntity (
    val OrderStatus:Int?,
    val BranchID:Int?,
    val StoreName:String?,
    val ExtraItems: List<ExistingProductsEntity>?,
    val Products: List<ExistingProductsEntity>?
)
