/*
 * Holds two nullable strings, top and bottom, for offer links.
 */
package eu.garlatra.customer.domain.models

class QuanomexOfferLinks(
    val top: String?,
    val bottom: String?
)
