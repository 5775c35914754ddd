/*
 * Store and city identifiers; only branchId is mutable, and it defaults to 0.
 */
package eu.garlatra.customer.domain.models

data class AmplitudeDetails(
        val storeID: Int?,
        val storeName: String?,
        val cityID: Int?,
        val cityName: String?,
        var branchId: Int=0)
