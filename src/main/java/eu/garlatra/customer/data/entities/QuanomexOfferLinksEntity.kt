/*
 * Holds two optional link strings, one labelled top and one labelled bottom.
 */
package eu.garlatra.customer.data.entities

class QuanomexOfferLinksEntity(
        val top: String?,
        val bottom: String?
)
