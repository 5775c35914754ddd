package app.types

/**
 * Row types of a store's category list (CategoryAdapter); typeCode is what each CategoryListItem
 * reports: the store's logo (StoreData 1), a specials group (3), a category's products (4), the
 * search and categories row (5), the loading footer (6), the buy-again banner (StoreDataBanner 7)
 * and a promotion banner (8).
 */
enum class ItemTypes(val typeCode: Int) {
    LINEAR_LIST(4),
    GROUPED_LIST(3),
    OBJECT_LIST(1),
    VERTICAL_LIST(6),
    PROFILE_LIST(5),
    HIGHLIGHT_LIST(8),
    COMPACT_LIST(7),
}
