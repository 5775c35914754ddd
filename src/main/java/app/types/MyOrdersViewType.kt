package app.types

/**
 * Row types of the my-orders list; value is the RecyclerView view type the rows report.
 */
enum class MyOrdersViewType(val value: Int) {
    _ORDER(1),
    _HEADER(2),
    _FOOTER(3);

    companion object
}
