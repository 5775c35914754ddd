package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A rating choice with its tags; only tags is non-null.
 */
class RateOption(
    val rateId : Int?,
    val rateDescription : String?,
    val title : String?,
    val tags : List<TagModel>
) : Serializable {
    // The rating (1 to 5) this option belongs to
    val rate: Int? get() = rateId
}
