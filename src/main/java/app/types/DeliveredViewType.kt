package app.types

/**
 * Row types of a delivered order's list; value is the RecyclerView view type the items report.
 */
enum class DeliveredViewType(val value: Int) {
    DEPOSIT_RETURN(1),
    SUBSTITUTED_PRODUCT(2),
    REMOVED_PRODUCT(3),
    HEADER(4),
    LABEL(5),
    FOOTER(6),
    INVOICE(7)
}
