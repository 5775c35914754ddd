package giftcard

import app.giftcard2.GiftCardCheckoutFragment

/**
 * What the promotion code view of the gift card payment page reports its apply and remove taps
 * to: it carries the page, whose view model checks the code.
 */
class GiftCardPromotionListener(val fragment: GiftCardCheckoutFragment)
