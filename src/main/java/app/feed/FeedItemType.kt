package app.feed

/**
 * Row types of the home feed (HomeFeedAdapter); value is the item type its rows report: ShopNowHeader 1,
 * ShopNow 2, QuanomexPromotion 4.
 */
enum class FeedItemType(val value: Int) {
    SHOP_NOW(1),
    SHOP_NOW_PROMOTION(2),
    SPACER(3),
    STORE_PROMOTION(4)
}
