/*
 * Nullable star flags with a current index, description and info text.
 */
package eu.garlatra.customer.domain.models

class GetUserStarsResponse(
        val description: String?, val stars: Array<Boolean?>?, val currentIndex: Byte?, val info: String?
)
