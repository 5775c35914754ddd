package authorization

import android.content.Intent
import android.text.TextUtils
import app.auth2.SignInOptionsCallback
import app.ui.adapters.ProductChangeListener
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.store.StoreActivity

/**
 * The origin of the sign-in options sheet. Kind picks the host: 0 AuthorizationActivity, 1
 * CartActivity, anything else MainActivity.
 */
class ProductItemListener(@JvmField val hostActivity: Any, @JvmField val kind: Int) : SignInOptionsCallback,
    ProductChangeListener {

    // The store and search screens hand the same (host, kind) pair to their products grid
    // (DateHolderState): ItemClickListener 4 reads it as host/mode (0/1 StoreActivity, else
    // SearchActivity), ActionClickListener 0 as delegate/kind (0 SearchActivity, else StoreActivity).
    val host get() = hostActivity
    val mode get() = kind
    val delegate get() = hostActivity

    // The grid's quantity popup on close (PopupDismissListener / QuantityDecrementListener caller 0; 0 SearchActivity,
    // else StoreActivity): an added product goes to the cart (the search opened for a live order: to the order) and,
    // as the cart count already went up when the popup opened on a new product, the badge is redrawn; a removed one
    // leaves the cart and lowers the count.
    override fun onAddProduct(product: Product) {
        when (kind) {
            0 -> (hostActivity as SearchActivity).run {
                selectedProduct = product
                viewModel.addProduct(trackItemsSelection, product, branchId, resultsAdapter!!.loaded)
                updateCartBadge()
            }
            else -> (hostActivity as StoreActivity).run {
                addToCart(product)
                updateCartBadge()
            }
        }
    }

    override fun onRemoveProduct(product: Product) {
        when (kind) {
            0 -> (hostActivity as SearchActivity).run {
                viewModel.removeProduct(trackItemsSelection, product, branchId)
                decrementCartCount()
            }
            else -> (hostActivity as StoreActivity).run {
                removeFromCart(product)
                decrementCartCount()
            }
        }
    }

    override fun onLoginComplete(referMessage: String?) {
        when (kind) {
            // The cart stays open and shows the refer message, as after a sign-up started there.
            1 -> (hostActivity as CartActivity).showReferMessage(referMessage)
            else -> {
                // The landing page and the main screen both restart the main screen as the only
                // screen of the task, as after a sign-up.
                val activity = hostActivity as android.app.Activity
                val intent = Intent(activity, MainActivity::class.java)
                if (!TextUtils.isEmpty(referMessage)) intent.putExtra("tag_refer_message", referMessage)
                intent.putExtra("tag_is_from_auth", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
