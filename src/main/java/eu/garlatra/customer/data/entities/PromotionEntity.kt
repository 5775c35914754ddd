/*
 * Holds one promotion's image, link and text strings plus an integer client value, all nullable.
 */
package eu.garlatra.customer.data.entities

class PromotionEntity (
        val image: String?,
        val shopNowImage: String?,
        val link: String?,
        val anchor: String?,
        val copy: String?,
        val client: Int?
)
