package app.checkout.ui

/**
 * The five tabs of the bottom navigation, in tab order.
 */
enum class BottomNavItemType(val type: Int) {
    Home(0),
    Wallet(1),
    Offers(2),
    ShopNow(3),
    More(4)
}
