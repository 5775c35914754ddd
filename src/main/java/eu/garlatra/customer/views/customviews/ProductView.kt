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
     * Var so setProductBinding can swap it; every setter then targets the new binding, and null
     * turns them into no-ops, except setAddToCartClickListener.
     */
    private var binding: ProductBinding? = null

    init {
        binding = ProductBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setPriceVisible(isVisible: Boolean) {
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

    /**
     * Setting a value always shows the deposit view; nothing here hides it again.
     */
    fun setDepositTaxValue(depositTax: Float) {
        binding?.customDepositReturn?.setValue(depositTax)
        binding?.customDepositReturn?.visibility = View.VISIBLE
    }

    fun getCustomDepositReturn(): CustomDepositReturn? = binding?.customDepositReturn

    fun setAddToCartClickListener(addToCartClickListener: OnClickListener?) {
        // The !! makes this throw if the binding was replaced with null.
        binding?.addToCart!!.setOnClickListener(addToCartClickListener)
    }

    /**
     * Exposes the live binding, so callers can change child views directly.
     */
    fun getProductBinding(): ProductBinding? {
        return binding
    }

    fun setProductBinding(binding: ProductBinding?) {
        this.binding = binding
    }
}
