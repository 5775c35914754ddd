/*
 * Holds a category's id, name, optional special flags and products as a list item whose
 * getItemType returns view type 4; the mutable scrollXPosition starts at 0.
 */
package eu.garlatra.customer.domain.models

import items.CategoryListItem

class CategoryProductsAndSubCategories(
    val id: Int,
    val name: String,
    val specialID: Int?,
    val isSpecial: Boolean?,
    var scrollXPosition: Int = 0,
    val products: List<Product>
    ): CategoryListItem
    {
        // list item view type
        override fun getItemType(): Int = 4
    }
