/*
 * Holds a points total, always present, and an optional last refresh date kept as text.
 */
package eu.garlatra.customer.data.entities

class QuanomexValuePointsResponseBody(
    val totalPoints: Int,
    val lastRefreshDate: String?
)
