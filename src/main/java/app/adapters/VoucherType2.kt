package app.adapters

/** Which part of the wallet the home's gift card total opens: the gift cards, or the empty state. */
enum class VoucherType2 {
    GiftCards,
    GiftCardsEmpty
}
