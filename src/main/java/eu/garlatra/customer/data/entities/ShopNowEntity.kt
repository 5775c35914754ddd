/*
 * Data class of six nullable strings: image, link, copy, anchor, logo and tag.
 */
package eu.garlatra.customer.data.entities

data class ShopNowEntity(
    val image: String?,
    val link: String?,
    val copy: String?,
    val anchor: String?,
    val logo: String?,
    val tag: String?
)
