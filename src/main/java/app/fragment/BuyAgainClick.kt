package app.fragment

/**
 * What a store page's list (CategoryAdapter.bannerCallback) hands the tap of its buy-again banner
 * to (HomeMenuClickListener2, the orders branch): the store page.
 */
class BuyAgainClick(val fragment: CartFragment)
