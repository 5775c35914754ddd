package enums

/**
 * The two currencies a gift card is sold in, with the code the API takes and the symbol shown.
 */
enum class Currency2(val code: Int, val symbol: String) {
    Euro(0, "€"),
    GBP(1, "£")
}
