package config

import eu.garlatra.customer.BuildConfig

/**
 * The flavour this build runs as, "Garlatra" or "Quanomex"; screens branch on it by name.
 */
object AppFlavor {
    @JvmStatic
    fun getFlavor(): String = BuildConfig.FLAVOR
}
