/*
 * Shows one product card through a ProductBinding. Its setters write text, visibility and a
 * deposit value into the bound views. Each setter reaches its view through a null-safe call, so
 * after setProductBinding(null) they do nothing, except setAddToCartClickListener, which uses !!.
 * The Kotlin properties at the end forward to the same setters, and their getters read the text
 * back from the views.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import databinding.ProductBinding

/**
 * Product item to be displayed inside horizontal
 * scrollable view.
 */
class ProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {
    /**
     * Replacing the binding only swaps this reference; the views inflated in init stay children of
     * this layout.
     */
    var binding: ProductBinding? = null

    init {
        binding = ProductBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setPriceVisible(isVisible: Boolean) {
        // GONE also removes the price from the layout, rather than just hiding it.
        binding?.price?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Updating product cart count TextView
     */
    fun setCartCount(cartCount: String?) {
        binding?.cartCount?.text = cartCount
    }

    fun setPrice(price: String?) {
        binding?.price?.text = price
    }

    fun setName(name: String?) {
        binding?.name?.text = name
    }

    fun setSpecialName(specialName: String?) {
        binding?.specialName?.text = specialName
    }

    fun setNewPrice(newPrice: String?) {
        binding?.newPrice?.text = newPrice
    }

    fun setDepositTaxValue(depositTax: Float) {
        binding?.customDepositReturn?.setValue(depositTax)
        // Assigning any deposit value shows the deposit view; nothing in this class hides it
        // again.
        binding?.customDepositReturn?.visibility = View.VISIBLE
    }

    fun getCustomDepositReturn(): CustomDepositReturn? = binding?.customDepositReturn

    fun setAddToCartClickListener(addToCartClickListener: OnClickListener?) {
        binding?.addToCart!!.setOnClickListener(addToCartClickListener)
    }

    fun getProductBinding(): ProductBinding? {
        return binding
    }

    fun setProductBinding(binding: ProductBinding?) {
        this.binding = binding
    }

    // Kotlin callers (the product rows of CategoryAdapter) use these as properties; the texts read
    // back from their views.
    var name: String?
        get() = binding?.name?.text?.toString()
        /**
         * The JvmName renames avoid JVM signature clashes with the explicit setName, setPrice and
         * similar methods above.
         */
        @JvmName("assignName") set(value) = setName(value)

    var specialName: String?
        get() = binding?.specialName?.text?.toString()
        @JvmName("assignSpecialName") set(value) = setSpecialName(value)

    var price: String?
        get() = binding?.price?.text?.toString()
        @JvmName("assignPrice") set(value) = setPrice(value)

    var newPrice: String?
        get() = binding?.newPrice?.text?.toString()
        @JvmName("assignNewPrice") set(value) = setNewPrice(value)

    var cartCount: String?
        get() = binding?.cartCount?.text?.toString()
        @JvmName("assignCartCount") set(value) = setCartCount(value)

    /**
     * The getter returns the last assigned value from the backing field, not a value read from the
     * view. The default 0f leaves the view untouched until a value is assigned.
     */
    var depositTaxValue: Float = 0f
        @JvmName("assignDepositTaxValue") set(value) {
            field = value
            setDepositTaxValue(value)
        }

    /**
     * The JvmName on these getters keeps them from clashing with getCustomDepositReturn and
     * getProductBinding.
     */
    val customDepositReturn: CustomDepositReturn?
        @JvmName("depositReturnView") get() = getCustomDepositReturn()

    var productBinding: ProductBinding?
        @JvmName("productBindingValue") get() = getProductBinding()
        @JvmName("assignProductBinding") set(value) = setProductBinding(value)
}
