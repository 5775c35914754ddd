/*
 * Data holder of three nullable fields; DeletedProductIDs is a mutable ArrayList.
 */
package eu.garlatra.customer.data.entities

data class AdditionalProductEntity(
    val Message: String?,
    val DeletedProductIDs: ArrayList<Int>?,
    val RedirectToCart: Boolean?,
)
