package app.types

/**
 * Row types of the home promotions list (MultiTypeAdapter mode 0); value is what a HomeItem reports.
 */
enum class HomeViewType(val value: Int) {
    PROMO1(1);

    companion object {
        fun fromValue(value: Int) = values().first { it.value == value }
    }
}
