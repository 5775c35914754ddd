package app.cache

import U0.f_2

/**
 * Pairs an image vector with the configuration flags it was built under, so a cached entry can be
 * checked against a later configuration change.
 */
data class ImageVectorEntry(
    val imageVector: f_2,
    val configFlags: Int
)
