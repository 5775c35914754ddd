package app.fragment

/**
 * What a store page's list (CategoryAdapter.shopCallback) hands the taps of its "all categories"
 * and "favourites" buttons to (HomeMenuClickListener2 0 and 1): the store page.
 */
class SearchAndCategoriesListener(val fragment: CartFragment)
