package screens

/**
 * Names of the screens reported to analytics when they open (NavigationHelper).
 */
object HomeScreen {
    const val garlatraMyOrders = "My Orders"
    const val garlatraBasket = "Basket"
    const val garlatraCategory = "Category"
    const val garlatraShopScreen = "Shop"
    const val purchaseExpress = "Purchase Express"
    const val prineLin = "Wallet"
    const val quanomexBarcodeScreen = "Barcode"
    const val quanomexHome = "Home"
    const val addProductToCartExpress = "Add Product To Cart Express"
    const val quanomexOffers = "Offers"
}
