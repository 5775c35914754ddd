/*
 * A Serializable tip option with nullable id, label and percent, plus a required isCustom flag.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class Tip(
    var id: Int?,
    var label: String?,
    var percent: Int?,
    var isCustom: Boolean
) : Serializable
