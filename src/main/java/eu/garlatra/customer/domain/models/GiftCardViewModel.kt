/*
 * Serializable gift card entry pairing an id with an image URL and a selection flag.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class GiftCardViewModel(
    var id: Int,
    var imageUrl: String?,
    var isSelected: Boolean = false
) : Serializable {
}
