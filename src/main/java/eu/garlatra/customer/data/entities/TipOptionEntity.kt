/*
 * Plain holder for a tip choice: id, label, percent and custom flag.
 */
package eu.garlatra.customer.data.entities

class TipOptionEntity(
    val ID: Int?,
    val Label: String?,
    val Percent: Int?,
    val IsCustom: Boolean
)
