package viewtypes

/**
 * Row types of the address list: the header text and an address row.
 */
enum class ItemViewType(val value: Int) {
    TEXT(1),
    BASKET_ITEM(2)
}
