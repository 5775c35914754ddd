package app.models

/**
 * The shop sections the Quanomex home's shop buttons and banners lead to: the fashion and home
 * ranges open the shop-now tab, offers and seasonal offers the offers tab.
 */
enum class ShopCategory {
    FASHION,
    HOME,
    OFFERS,
    SEASONAL
}
