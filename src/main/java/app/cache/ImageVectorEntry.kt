/*
 * Pairs a Compose ImageVector with an Int of config flags.
 */
package app.cache

import androidx.compose.ui.graphics.vector.ImageVector

data class ImageVectorEntry(
    val imageVector: ImageVector,
    val configFlags: Int
)
