/*
 * Holds one banner's fields, each of which may be null; start and end dates stay as strings.
 */
package eu.garlatra.customer.data.entities

class PromotionBannerEntity (
        val ID: Int?,
        val StoreID: Int?,
        val CountryID: Int?,
        val StartDate: String?,
        val EndDate: String?,
        val Name: String?,
        val ImageUrl: String?,
        val RedirectUrl: String?
)
