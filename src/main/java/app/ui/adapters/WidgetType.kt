package app.ui.adapters

/**
 * The widgets of the Quanomex home's card totals row: gift card balance, buy a gift card, value
 * points and vouchers. The home's banner listener knows two of them as Vouchers and ValuePoints.
 */
enum class WidgetType {
    GIFT_CARD,
    BUY_GIFT_CARD,
    POINTS,
    VOUCHER;

    companion object {
        val Vouchers = VOUCHER
        val ValuePoints = POINTS
    }
}
