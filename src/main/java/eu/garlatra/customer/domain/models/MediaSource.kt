package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A "how did you hear about us" answer offered at sign-up; code is the id sent back as the
 * sign-up's SocialSourceID.
 */
data class MediaSource(
    val code: Int?,
    val name: String?
) : Serializable
