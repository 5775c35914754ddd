package eu.garlatra.customer.domain.models

/**
 * One answer of the sign-up "how did you hear of us" list (the server's social sources).
 */
data class MediaSource(val id: Int, val name: String)
