package enums

/**
 * The two currencies a gift card is sold in, each with its symbol.
 */
enum class Currency2(val euro: String) {
    Euro("€"),
    GBP("£")
}
