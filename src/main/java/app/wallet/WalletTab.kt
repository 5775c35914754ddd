package app.wallet

/** The wallet sheet's tabs (PrineLinFragment.selectTab). */
enum class WalletTab {
    GIFT_CARD,
    REWARD_VOUCHER,
    SHOP_AND_SAVE_VOUCHER,
    CAFE_SOL,
    VALUE_CLUB_CARD
}
