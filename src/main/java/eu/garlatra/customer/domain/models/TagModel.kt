package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A tag a rating option offers; the rating screen shows name and sends back id.
 */
class TagModel(
    val id: Int?,
    val name: String?
) : Serializable
