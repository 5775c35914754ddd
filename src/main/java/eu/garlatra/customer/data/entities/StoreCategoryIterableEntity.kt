/*
 * Flat record of store, category, branch and city IDs, store, category and city names, and
 * SpecialID, all of them nullable.
 */
package eu.garlatra.customer.data.entities

class StoreCategoryIterableEntity constructor(
    val StoreId: Int?,
    val CategoryId: Int?,
    val BranchId: Int?,
    val StoreName: String?,
    val CityId: Int?,
    val CategoryName: String?,
    val CityName: String?,
    val SpecialID: Int?
)
