package app.models

/**
 * Rows of the wallet list (SearchResultHolder in wallet mode); value is what each WalletItem
 * reports. The adapter picks a row's layout by the constant's position in this list.
 */
enum class WalletItemType(val value: Int) {
    HEADER(1),
    VOUCHERS_SECTION(2),
    GIFT_CARDS_SECTION(3),
    VOUCHER(4),
    GIFT_CARD(5),
    FOOTER(7),
    VOUCHERS_EMPTY(8),
    GIFT_CARDS_EMPTY(9),
}
