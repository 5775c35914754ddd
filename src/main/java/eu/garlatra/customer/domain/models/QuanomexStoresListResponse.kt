/*
 * Store lists grouped under three countries, each a non-null list.
 */
package eu.garlatra.customer.domain.models

class QuanomexStoresListResponse(
    var ireland: List<QuanomexStore>,
    var spain: List<QuanomexStore>,
    var unitedKingdom: List<QuanomexStore>
)
