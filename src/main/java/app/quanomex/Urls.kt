package app.quanomex

/** Pages of the shop's site the Quanomex home links to. */
object Urls {
    const val COFFEE_POD_BANNER_LINK = "https://www.shop.example/content/cafe-sol"
}
