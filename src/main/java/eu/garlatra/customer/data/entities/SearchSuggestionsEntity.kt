/*
 * Holds a required message, an optional extraLimitMessage and a nullable seacrTerms list.
 */
package eu.garlatra.customer.data.entities

class SearchSuggestionsEntity constructor(
    val message: String,
    val extraLimitMessage: String?,
    val seacrTerms: List<String>?
)
