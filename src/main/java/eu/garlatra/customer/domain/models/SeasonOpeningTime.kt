/*
 * Pairs a calendar date with its opening hours text, serializable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable
import java.time.LocalDate

class SeasonOpeningTime (
    val date: LocalDate,
    val hours:String
) : Serializable
