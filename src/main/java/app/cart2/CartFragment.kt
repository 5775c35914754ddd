/*
 * Shows the cart's product grid and sends the user on to checkout. Once the view exists, it
 * attaches indexed CartStateObserver instances to the view model's seven holders, shows the
 * spinner and requests products. displayProducts then builds the two-column adapter, or opens
 * checkout at once when the list is empty, and requests the cart and, unless branchSelected is
 * set, the branch. Click and result callbacks are indexed helper objects that receive this
 * fragment. The host must be a CartActivity, because both the title check and openCheckout cast to
 * it.
 */
package app.cart2

import fragments.BaseFragment
import app.ui.adapters.DatePickerState
import app.spacing.GridSpacingDecoration
import app.account2.ActivityResultHandler
import app.analytics2.AnalyticsTracker
import app.databinding.ListLayoutBinding
import prefs.PreferencesHolder
import enums.Currency2
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.CartItem
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.G_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z_2
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as e_2

class CartFragment : BaseFragment() {

    /**
     * Filled by displayProducts and handed to the adapter; it is cleared before each refill, so a
     * repeated delivery replaces the list instead of appending to it.
     */
    val cartProducts: ArrayList<Any?> = ArrayList()
    var pageTitle: String = ""
    var currencySymbol: String = Currency2.Euro.symbol
    var rootView: View? = null
    var checkoutButton: Button? = null
    var progressBar: ProgressBar? = null
    var amplitudeDetails: AmplitudeDetails? = null
    var recyclerView: RecyclerView? = null
    var cartItem: CartItem? = null
    var selectedProduct: Product? = null
    var binding: ListLayoutBinding? = null

    companion object {
        const val INITIAL_POSITION = 0
    }
    /**
     * Lazy delegate: reading value through getViewModel creates the view model scoped to this
     * fragment on first use and reuses it afterwards.
     */
    val viewModelDelegate = viewModels<CartViewModel>()

    /**
     * Each observer gets this fragment and an index; the holder it listens to is chosen in
     * onViewCreated, not by the property name.
     */
    val productsObserver = CartStateObserver(this, 0)
    val filterObserver = CartStateObserver(this, 1)
    val sortObserver = CartStateObserver(this, 2)
    val priceObserver = CartStateObserver(this, 3)
    val couponObserver = CartStateObserver(this, 4)
    val loadingObserver = CartStateObserver(this, 5)
    val errorObserver = CartStateObserver(this, 6)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = ListLayoutBinding.inflate(inflater, container, false)
        binding = viewBinding

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view
        recyclerView = rootView?.findViewById(R.id.item_list)
        progressBar = rootView?.findViewById(R.id.progress)
        checkoutButton = rootView?.findViewById(R.id.checkoutButton)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and a
        // recreated view subscribes again.
        getViewModel().loading.observe(viewLifecycleOwner, loadingObserver)
        getViewModel().products.observe(viewLifecycleOwner, productsObserver)
        getViewModel().filters.observe(viewLifecycleOwner, filterObserver)
        getViewModel().coupon.observe(viewLifecycleOwner, sortObserver)
        getViewModel().branch.observe(viewLifecycleOwner, priceObserver)
        getViewModel().error.observe(viewLifecycleOwner, couponObserver)
        getViewModel().cart.observe(viewLifecycleOwner, errorObserver)

        checkoutButton?.setOnClickListener(SheetClickListener(this, 0))
        // onCreateView sets binding before this method runs, so the non-null assertion holds here.
        binding!!.tracker.setOnBackClick(SheetClickListener(this, 1))

        // The spinner stays visible until hideProgress is called.
        progressBar?.visibility = View.VISIBLE
        getViewModel().loadProducts()

        checkoutLauncher = registerForActivityResult(e_2(), ActivityResultHandler(this, 2))
    }

    var adapter: DatePickerState? = null
    fun getViewModel(): CartViewModel {
        return viewModelDelegate.value
    }
    var branchSelected: Boolean = false

    fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    fun displayProducts(products: List<Product?>) {
        // An empty list skips the grid and goes straight to checkout.
        if (products.isEmpty()) {
            openCheckout()
        } else {
            cartProducts.clear()
            cartProducts.addAll(products)

            val activity = baseActivity()
            // Needs prefs to be initialised and the stored branch id to parse as an Int; with no
            // stored value, the default "0" gives branch 0.
            val selectedUserBranchIdConsumer = PreferencesHolder.prefs?.getString(
                "selected_user_branch_id_consumer", "0"
            )!!.toInt()

            adapter = DatePickerState(activity, cartProducts)

            // A null toolbar title becomes the text "null", which never equals the resource
            // string, so the second list name is chosen.
            val toolbarTitle = (baseActivity() as CartActivity).binding?.toolbar?.title.toString()
            adapter?.listName =
                if (toolbarTitle == getString(R.string.old_version_cart_title))
                    "Did you forget from Cart Full page"
                else
                    "Most Popular from Cart"

            adapter?.itemClickListener = CartAddHelper(this)
            adapter?.itemActionListener = CartAddHelper(this)

            val layoutManager = GridLayoutManager(baseActivity(), 2)
            layoutManager.spanSizeLookup = G_2(1)

            recyclerView!!.layoutManager = layoutManager
            val spacingInDp = 10
            // For example, 10 dp at density 2.625 is 26.25, truncated to 26 px.
            val spacingInPixels = (spacingInDp * baseActivity().resources.displayMetrics.density).toInt()
            val gridSpacingItemDecoration = GridSpacingDecoration(spacingInPixels).apply {
                this.outerSpacing = 0
            }
            // The decoration is added only once per list, so repeated calls do not stack spacing.
            if (recyclerView?.itemDecorationCount == 0) {
                recyclerView?.addItemDecoration(gridSpacingItemDecoration)
            }

            recyclerView?.adapter = adapter
            recyclerView?.itemAnimator = null

            recyclerView?.addOnScrollListener(z_2(this, 8))

            // With no cart products the previous symbol is kept; a null currency on the first
            // product falls back to the euro symbol.
            if (cartItem?.products != null && cartItem!!.products!!.isNotEmpty()) {
                currencySymbol = cartItem?.products?.get(0)?.currency ?: Currency2.Euro.symbol
            }

            getViewModel().loadCart()

            // Once branchSelected is true, later calls reload only the cart and skip the branch
            // request.
            if (!branchSelected) {
                getViewModel().loadBranch(selectedUserBranchIdConsumer)
            }
        }
    }

    var checkoutLauncher: ActivityResultLauncher<Intent>? = null
    // The same launcher opens a tapped product's page (ClickRouter 25); its handler reads result 1247.
    val productDetailsLauncher get() = checkoutLauncher
    // The date of birth given for an age-limited product (DispatchLambda 19).
    var dateOfBirth: String? = null
    /**
     * Without the renamed getter, this property would compile to a JVM getViewModel() that clashes
     * with the function above.
     */
    @get:JvmName("viewModelProperty")
    val viewModel get() = getViewModel()

    /**
     * Launches through the host CartActivity's cartFragment launcher, not checkoutLauncher; if
     * either of them is null, the safe calls skip the launch and only the analytics event is sent.
     */
    fun openCheckout() {
        AnalyticsTracker.trackBasketClick("Checkout Now")
        val intent = Intent(baseActivity(), CheckoutActivity::class.java)
        val selectedUserBranchIdConsumer = PreferencesHolder.prefs?.getString(
            "selected_user_branch_id_consumer", "0"
        )!!.toInt()

        intent.putExtra("tag_branch_id", selectedUserBranchIdConsumer)
        // While amplitudeDetails is null, these four extras are stored as null values.
        intent.putExtra("tag_store_id", amplitudeDetails?.storeID)
        intent.putExtra("tag_city_name", amplitudeDetails?.cityName)
        intent.putExtra("tag_city_id", amplitudeDetails?.cityID)
        intent.putExtra("tag_store_name", amplitudeDetails?.storeName)
        (baseActivity() as CartActivity).cartFragment?.activityResultLauncher?.launch(intent)
    }
}
