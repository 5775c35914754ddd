package app.types

/**
 * Row types of the offers list (MultiTypeAdapter mode 1); value is what an OffersItem reports.
 */
enum class OffersViewType(val value: Int) {
    _HEADER(1),
    _DISCOUNT(2),
    _COMPETITION(3),
    _BUTTON(4);

    companion object {
        fun fromValue(value: Int) = values().first { it.value == value }
    }
}
