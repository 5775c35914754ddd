package viewtypes

/**
 * Row types of the my-orders list (MultiTypeAdapter mode 5); value is what a MyOrderItem reports.
 */
enum class MyOrdersViewType(val value: Int) {
    _ORDER(1),
    _HEADER(2),
    _FOOTER(3);

    companion object
}
