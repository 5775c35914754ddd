package app.ui.adapters

import eu.garlatra.customer.domain.models.Product

/**
 * What a recommendations list (DatePickerHolderAlt) tells its screen: a row's quantity changed
 * (added or taken away), a product left the cart, the list was left alone, a date of birth was
 * given for an age-limited product. The cart's ProductEventForwarder implements it under these
 * names; RecommendationClickListener calls the same three events under its own.
 */
interface ProductEventListener {
    fun onCancelled()
    fun onProductChecked(product: Product, isChecked: Boolean)
    fun onProductAdd(product: Product)
    fun onDateOfBirthSelected(dateOfBirth: String)
    // A row's tap (ClickRouter 24): the screen opens the product.
    fun dispatch(product: Product)

    fun onAdded() = onCancelled()
    fun updateProduct(product: Product, isAdd: Boolean) = onProductChecked(product, isAdd)
    fun removeProduct(product: Product) = onProductAdd(product)
}
