/*
 * Opens a quantity popup over a product row once an age check passes, for one of two list adapters
 * chosen by action: 0 treats the adapter as a DateHolderState with ProductViewHolder4 rows, and
 * any other value as a CategoryAdapter (imported here under the alias HomeFragment) with
 * ProductView rows. Both paths inflate R.layout.popup_quantity and seed its count from the
 * product. When the product had quantity 0, they also add one to the cart counter kept as a string
 * in PreferencesHolder.prefs and refresh the owning screen's count. The popup's buttons get
 * QuantityDecrementListener and IncrementClickListener, and PopupDismissListener gets the same
 * product, position and path flag.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import app.ui.adapters.CategoryAdapter as HomeFragment
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.IncrementClickListener
import app.fragment.CartFragment
import app.ui.DispatchLambda
import app.util4.ViewModelFactories
import account.observers.ActionDispatcher
import authorization.ProductItemListener
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.ProductView
import androidx.core.content.ContextCompat
import prefs.PreferencesHolder
import android.content.SharedPreferences

/**
 * holder is typed Any and cast on each path, so adapter, holder and action must match. A
 * mismatched pair fails the casts in onClick with a ClassCastException.
 */
class ActionClickListener(val adapter: RecyclerView.Adapter<*>, val product: Product, val position: Int, val holder: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val currentCartCount: Int
                val productAdapter = adapter as DateHolderState
                val customViewHolder = holder as ProductViewHolder4
                // The popup is built only when verifyDateOfBirth returns true, and otherwise the
                // click does nothing further here. The DispatchLambda passed along carries this
                // adapter and the number 18.
                if (ViewModelFactories.verifyDateOfBirth(productAdapter.activity, product.ageLimit, DispatchLambda(productAdapter, 18))) {
                    // resetOnDismiss is true exactly when the product is not yet in the cart
                    // (quantity 0). It drives both the loaded flag and the counter bump below.
                    val resetOnDismiss = product.quantity == 0
                    val context = productAdapter.activity
                    val popupWindow = PopupWindow(context)
                    val inflater = context.getSystemService("layout_inflater") as LayoutInflater

                    @SuppressLint("InflateParams")
                    val popupLayout = inflater.inflate(R.layout.popup_quantity, null)
                    val plusBtnPopup = popupLayout.findViewById<ImageView>(R.id.plusBtn)
                    val minusBtnPopup = popupLayout.findViewById<ImageView>(R.id.minusBtn)
                    val quantityTvPopup = popupLayout.findViewById<TextView>(R.id.quantityTv)
                    // loaded is read back below as wasReset, so wasReset is the inverse of
                    // resetOnDismiss. Quantity 3 gives loaded true and no counter change, while
                    // quantity 0 gives loaded false and a +1.
                    productAdapter.loaded = !resetOnDismiss
                    if (product.quantity > 0) {
                        quantityTvPopup.text = "" + product.quantity
                    }
                    if (resetOnDismiss) {
                        // For a product at quantity 0, the product takes whatever the layout's
                        // quantity text starts with, so that text must parse as an Int.
                        product.quantity = quantityTvPopup.text.toString().toInt()
                    }
                    // At quantity 1 or less the minus button shows the delete icon, since one more
                    // press takes the item out.
                    if (product.quantity <= 1) {
                        minusBtnPopup.setImageResource(R.drawable.delete_item_icon)
                    } else {
                        minusBtnPopup.setImageResource(R.drawable.minus_primary_small)
                    }
                    val headerHolder = productAdapter.changeListener
                    if (headerHolder != null) {
                        val wasReset = productAdapter.loaded
                        when ((headerHolder as ProductItemListener).kind) {
                            0 -> if (!wasReset) {
                                val searchActivity = headerHolder.delegate as SearchActivity

                                // The count is read with a default of "0", and the !! throws if
                                // prefs is null. Example: a stored "4" gives currentCartCount 5,
                                // which is written back as "5".
                                val countStr = PreferencesHolder.prefs?.let {
                                    it.getString("tag_user_cart_items_count", "0")
                                }!!
                                currentCartCount = countStr.toInt() + 1
                                // Only non-negative results are stored. A stored Int.MAX_VALUE
                                // wraps to a negative value on +1 and is not written, and neither
                                // is a stored value below -1.
                                if (currentCartCount >= 0) {
                                    val newCountStr = currentCartCount.toString()
                                    PreferencesHolder.prefs?.let {
                                        val editor = it.edit() as SharedPreferences.Editor
                                        editor.putString("tag_user_cart_items_count", newCountStr)
                                        editor.apply()
                                    }
                                }
                                // kind 0 means the header delegate is a SearchActivity, which
                                // redraws its badge here. Any other kind treats it as a
                                // StoreActivity and lets incrementCartCount update it.
                                searchActivity.updateCartBadge()
                            }
                            else -> if (!wasReset) {
                                StoreActivity.incrementCartCount(headerHolder.delegate as StoreActivity)
                            }
                        }
                    }

                    minusBtnPopup.setOnClickListener(QuantityDecrementListener(quantityTvPopup, minusBtnPopup, product, productAdapter, position, popupWindow, 0))
                    plusBtnPopup.setOnClickListener(IncrementClickListener(product, quantityTvPopup, productAdapter, minusBtnPopup, 1))
                    // The popup does not take focus, so the list under it keeps receiving input.
                    // With a background drawable set, a touch outside the popup dismisses it.
                    popupWindow.isFocusable = false
                    popupWindow.isOutsideTouchable = true
                    popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.border_background))
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes itself to the
                    // popup_quantity layout.
                    popupWindow.width = -2
                    popupWindow.height = -2
                    popupWindow.contentView = popupLayout
                    val location = IntArray(2)
                    customViewHolder.cardView.getLocationOnScreen(location)
                    // x is half the adapter's screenWidth plus the card's left edge, minus 160 dp.
                    // Example: screenWidth 1080, card at x 100 and density 2.0 give 540 + 100 -
                    // 320 = 320 px, and y is the card's top. Gravity 0 is Gravity.NO_GRAVITY, so
                    // both are absolute screen coordinates.
                    val x = (productAdapter.screenWidth / 2 + location[0] - 160 * context.resources.displayMetrics.density).toInt()
                    popupWindow.showAtLocation(customViewHolder.cardView, 0, x, location[1])
                    // The dismiss listener is attached after the popup is shown. Flag 0 tells
                    // PopupDismissListener which adapter path it came from.
                    popupWindow.setOnDismissListener(PopupDismissListener(productAdapter, product, position, 0))
                }
            }
            else -> {
                val fragment = adapter as HomeFragment
                val productViewHolder = holder as ProductView
                // This is the same age gate as the first path, with the CategoryAdapter and the
                // number 20 in the DispatchLambda.
                if (ViewModelFactories.verifyDateOfBirth(fragment.activity, product.ageLimit, DispatchLambda(fragment, 20))) {
                    val isEmptyQuantity = product.quantity == 0
                    val ctx = fragment.activity
                    val popupWindow = PopupWindow(ctx)
                    val inflater = ctx.getSystemService("layout_inflater") as LayoutInflater

                    @SuppressLint("InflateParams")
                    val popupLayout = inflater.inflate(R.layout.popup_quantity, null)
                    val plusBtnPopup = popupLayout.findViewById<ImageView>(R.id.plusBtn)
                    val minusBtnPopup = popupLayout.findViewById<ImageView>(R.id.minusBtn)
                    val quantityTvPopup = popupLayout.findViewById<TextView>(R.id.quantityTv)

                    if (product.quantity > 0) {
                        quantityTvPopup.text = product.quantity.toString()
                    }
                    if (isEmptyQuantity) {
                        product.quantity = quantityTvPopup.text.toString().toInt()
                    }
                    if (product.quantity <= 1) {
                        minusBtnPopup.setImageResource(R.drawable.delete_item_icon)
                    } else {
                        minusBtnPopup.setImageResource(R.drawable.minus_primary_small)
                    }
                    // isIncrement is true when the product already had a quantity, so the counter
                    // branches below act only for a first add.
                    val isIncrement = !isEmptyQuantity
                    val headerHolder = fragment.headerHolder
                    if (headerHolder != null) {
                        // On this path mode 0 routes to StoreActivity. Any other mode routes to a
                        // CartFragment, whose host MainActivity refreshes its cart count after the
                        // same stored +1 as on the first path.
                        when ((headerHolder as ActionDispatcher).mode) {
                            0 -> if (!isIncrement) {
                                StoreActivity.incrementCartCount(headerHolder.target as StoreActivity)
                            }
                            else -> if (!isIncrement) {
                                val cartFrag = headerHolder.target as CartFragment

                                val countStr = PreferencesHolder.prefs?.let {
                                    it.getString("tag_user_cart_items_count", "0")
                                }!!
                                val newCount = countStr.toInt() + 1
                                if (newCount >= 0) {
                                    val newCountStr = newCount.toString()
                                    PreferencesHolder.prefs?.let {
                                        val editor = it.edit() as SharedPreferences.Editor
                                        editor.putString("tag_user_cart_items_count", newCountStr)
                                        editor.apply()
                                    }
                                }
                                (cartFrag.activity as MainActivity).updateCartCount()
                            }
                        }
                    }

                    minusBtnPopup.setOnClickListener(QuantityDecrementListener(quantityTvPopup, minusBtnPopup, product, fragment, position, popupWindow, 1))
                    plusBtnPopup.setOnClickListener(IncrementClickListener(product, quantityTvPopup, fragment, minusBtnPopup, 2))
                    popupWindow.isFocusable = false
                    popupWindow.isOutsideTouchable = true
                    popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.drawable.border_background))
                    popupWindow.width = -2
                    popupWindow.height = -2
                    popupWindow.contentView = popupLayout
                    // The popup is kept on the adapter, and the two null checks below read that
                    // field, not the local variable.
                    fragment.popupWindow = popupWindow
                    val location = IntArray(2)
                    val binding = productViewHolder.productBinding
                    // When the row has no binding or root, location stays (0, 0).
                    if (binding != null && binding.root != null) {
                        binding.root.getLocationOnScreen(location)
                    }
                    if (fragment.popupWindow != null) {
                        val productView = productViewHolder.productBinding
                        val anchor = productView?.root
                        // The popup's height is still the -2 set above, so y is the row's top
                        // minus -2, which places it 2 px below that top. x is the row's left edge.
                        fragment.popupWindow!!.showAtLocation(anchor, 0, location[0], location[1] - fragment.popupWindow!!.height)
                    }
                    if (fragment.popupWindow != null) {
                        // Flag 1 marks the CategoryAdapter path for PopupDismissListener.
                        fragment.popupWindow!!.setOnDismissListener(PopupDismissListener(fragment, product, position, 1))
                    }
                }
            }
        }
    }
}
