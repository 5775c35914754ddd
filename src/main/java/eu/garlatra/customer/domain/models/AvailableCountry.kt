/*
 * Serializable country record whose region code for number formatting is derived from its dial
 * code.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class AvailableCountry(
    var id: Int? = null,
    val name: String? = null,
    val isoCode: String? = null,
    val postcodeLabel: String? = null,
    val dialCode: String? = null
) : Serializable {
    /**
     * Recomputed on every read: "+353" gives "IE", "+44" gives "GB", and any other dial code, null
     * included, falls back to "IE".
     */
    val numberFormatter: String
        get() = when{
            dialCode == "+353" -> {
                "IE"
            }
            dialCode == "+44" -> {
                "GB"
            }
            else->{
                "IE"
            }
        }
}
