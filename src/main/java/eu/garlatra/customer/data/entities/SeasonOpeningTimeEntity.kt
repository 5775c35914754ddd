/*
 * Pairs an hours string with a date string, and both are required.
 */
package eu.garlatra.customer.data.entities

class SeasonOpeningTimeEntity constructor(
    val hours: String,
    val date: String
)
