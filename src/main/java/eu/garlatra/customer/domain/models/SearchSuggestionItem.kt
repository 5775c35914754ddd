/*
 * A named list entry whose view type is the type passed in, with clickable defaulting to false.
 */
package eu.garlatra.customer.domain.models

import qc.DeliveredItem

class SearchSuggestionItem(
    val name:String,
    val type: Int,
    val isClickable:Boolean=false
): DeliveredItem {
    override fun getItemType(): Int = type
}
