/*
 * Shows one product's details screen. It reads the product, branch, store, city and order context
 * from the launching intent and sets up the quantity controls. It then asks the view model to load
 * the details and reacts to the results through eleven LiveData observers. The observers, click
 * listeners, scroll listeners and result handler are helper objects built with this activity and
 * an integer, and they reach back into its public fields and the alias properties below. The
 * also-bought list skips only products that showSimilarProducts has already put into
 * displayedProducts, so the order of those two calls decides what is deduplicated.
 */
package eu.garlatra.customer.views.activities.productDetails

import app.productdetails.listeners.ProductCartCallback as ActionDispatcher
import app.ui.adapters.DatePickerHolderAlt
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.backpress.BackPressHandler
import base.BaseViewActivity
import com.google.gson.Gson
import config.AppFlavor
import app.databinding.ActivityProductDetailsBinding
import app.spacing.EdgeSpacingDecoration
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductDetails
import eu.garlatra.customer.domain.models.ProductImage
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity
import androidx.core.content.ContextCompat as h_2
import app.productdetails.listeners.ProductCartCallback
import app.productdetails.listeners.ProductDetailsButtonListener
import app.productdetails.listeners.ProductDetailsObserver
import app.productdetails.listeners.ProductDetailsViewModel
import app.productdetails.listeners.ProductListScrollListener
import app.result.ActivityResultHandler
import prefs.PreferencesHolder

class ProductDetailsActivity : BaseViewActivity(31) {

    /**
     * Zero is the default for ids and the count. Bundle.getInt also returns zero for a missing
     * key, so an absent extra leaves the same value.
     */
    var branchId: Int = DEFAULT_VALUE3
    var productId: Int = DEFAULT_VALUE3
    /**
     * Quantity already in the cart. Above zero it turns the add button into an update button and
     * sets hasQuantity, and handleBack treats exactly zero as nothing to reload.
     */
    var productCount: Int = DEFAULT_VALUE3
    var productInstructions: String? = null
    var productDetails: ProductDetails? = null
    var tempImages: ArrayList<android.widget.ImageView>? = null
    var binding: ActivityProductDetailsBinding? = null
    /**
     * -1 means the caller sent no list position; both finishing methods then leave the position
     * out of the result.
     */
    var productPosition = -1
    var alternativesAdapter: DatePickerHolderAlt? = null
    var similarAdapter: DatePickerHolderAlt? = null
    var user: User? = null
    var isUpdating = false
    var storeId: Int = DEFAULT_VALUE3
    var cityId: Int = DEFAULT_VALUE3
    /**
     * Set only in onCreate, when productCount is above zero; addOrUpdate and cartItemId read it.
     */
    var hasQuantity = false
    var isFavourite: Boolean? = false
    var isInitialized: Boolean? = false
    var depositReturnUrl: String? = null
    var activityLauncher: ActivityResultLauncher<Intent>? = null

    var lastIndex = DEFAULT_VALUE3
    /**
     * Stays -1 unless the screen was opened for an order's items. It selects the order-based
     * reload in handleBack and is passed on by openViewMore.
     */
    var orderId = -1
    var storeName: String? = ""
    var cityName: String? = ""

    var openedFrom: String? = ""
    var label: String? = ""

    @get:JvmName("viewModelProperty")
    val viewModel: ProductDetailsViewModel by viewModels()
    val alsoBoughtProducts = ArrayList<Product>()
    val similarProducts = ArrayList<Product>()
    /**
     * Gets every product handed to showSimilarProducts, not only the 24 shown, and is the list
     * showAlsoBought filters against.
     */
    val displayedProducts = ArrayList<Product>()


    /**
     * Within this class only codeLoading is read, through addToCartAction, which returns 100.
     */
    val codeLoading = 100
    val codeError = 110
    val codeEmpty = 120



    /**
     * Each observer is built with this activity and its own integer; the LiveData it follows is
     * chosen in onCreate, where all eleven are attached.
     */
    val onProductLoaded = ProductDetailsObserver(this, 0)



    val onImagesLoaded = ProductDetailsObserver(this, 2)

    val onAlsoBoughtLoaded = ProductDetailsObserver(this, 3)


    val onLoadingChanged = ProductDetailsObserver(this, 4)


    val onErrorChanged = ProductDetailsObserver(this, 5)


    val onPriceChanged = ProductDetailsObserver(this, 6)


    val onStockChanged = ProductDetailsObserver(this, 7)


    val onNutritionChanged = ProductDetailsObserver(this, 8)



    val onDepositChanged = ProductDetailsObserver(this, 9)



    val onStoreChanged = ProductDetailsObserver(this, 10)


    val onFinishChanged = ProductDetailsObserver(this, 1)

    // The names the listeners, the observer and the merged result/click handlers read these under.
    fun getViewModel() = viewModel
    /** The shopper note's "keep for next time" flag, as the note screen returns it. */
    var isPermanent = false
    /**
     * Each of these delegates to a property reference, so reads and writes go straight to the
     * target field; selectedDateOfBirth and dateOfBirth both read and write label.
     */
    var mIsPermanent by ::isPermanent
    var elleTia by ::productInstructions
    val elleTiaLauncher get() = activityLauncher
    var selectedDateOfBirth by ::label
    var dateOfBirth by ::label
    val source get() = openedFrom
    var currentCartAction by ::lastIndex
    val addToCartAction get() = codeLoading
    var isUpdatingCart by ::isUpdating
    var isReplacementEnabled = false
    var replacementPreference = 0
    /** Whether the product was in the cart already (an update), as the caller counts a new one. */
    val addOrUpdate get() = hasQuantity
    /** -1 while the product is not in the cart: the add button then adds it instead of updating it. */
    val cartItemId get() = if (hasQuantity) productId else -1
    /** The report dialog's buttons (none set: the dialog only informs). */
    var reportCallback: Any? = null
    /** The cart answered for this product: the screen closes with its result. */
    fun refreshCart() = finishWithResult()


    /**
     * The steps run in order: inflate the binding, restore the user, register the back and result
     * callbacks, read the extras, fill the quantity views, attach observers and listeners, and
     * only then start the load.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(this.binding!!.root)

        // Gson returns null for a null string, so user stays null when no user_data_consumer entry
        // is stored.
        val gson = Gson()
        this.user = gson.fromJson(
            PreferencesHolder.prefs?.getString("user_data_consumer", null),
            User::class.java
        )

        this.onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 29))
        // Registered during onCreate, as the Activity Result API requires before the activity
        // starts. openViewMore and elleTiaLauncher use this launcher.
        this.activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 18)
        )

        // Each flavour has its own layout section
        if (AppFlavor.getFlavor() == "Quanomex") {
            binding?.let {
                it.defaultLayout.setVisibility(View.GONE)
                it.alternateLayout.setVisibility(View.VISIBLE)
            }
        } else {
            binding?.let {
                it.defaultLayout.setVisibility(View.VISIBLE)
                it.alternateLayout.setVisibility(View.GONE)
            }
        }


        val intent = getIntent()
        if (intent != null) {
            val bundle = intent.getExtras()
            if (bundle != null) {
                this.branchId = bundle.getInt("tag_branch_id")
                this.productId = bundle.getInt("tag_product_id")
                this.productCount = bundle.getInt("tag_product_count")
                this.productInstructions = bundle.getString("tag_product_instructions")
                this.storeId = bundle.getInt("tag_store_id")
                this.storeName = bundle.getString("tag_store_name")
                this.cityName = bundle.getString("tag_city_name")
                this.cityId = bundle.getInt("tag_city_id")
                openedFrom = bundle.getString("tag_opened_from")
                if (bundle.containsKey("tag_product_position")) {
                    // Read only when the key is present, so productPosition keeps -1 instead of
                    // becoming 0 when the caller sent none.
                    this.productPosition = getIntent().getIntExtra("tag_product_position", -1)
                }
                if (bundle.containsKey("tag_opened_for_track_items")) {
                    // Also guarded by containsKey, so a missing key leaves -1 rather than 0.
                    orderId = bundle.getInt("tag_opened_for_track_items")
                }
            }
        }
        this.tempImages = ArrayList()


        this.binding?.let { b ->
            // The product is already in the cart
            if (this.productCount > 0) {
                b.addToCartButton.setText(R.string.update)
                b.quantityText.text = this.productCount.toString()
                if (AppFlavor.getFlavor() == "Quanomex") {
                    b.alternateQuantityText.setText(this.productCount.toString())
                }
                this.hasQuantity = true
            }

            // Counts of 0 and 1 get the green background, and 2 or more get the blue one; for
            // example, a count of 3 gives blue.
            if (this.productCount <= 1) {
                b.decreaseButton.background =
                    h_2.getDrawable(this, R.drawable.green_circular_drawable)
            } else {
                b.decreaseButton.background =
                    h_2.getDrawable(this, R.drawable.blue_circular_drawable)
            }
        }


        // Null and empty instructions both leave the component untouched.
        if (!(this.productInstructions == null || this.productInstructions!!.isEmpty())) {
            this.binding?.let { b ->
                b.instructionsComponent?.setValue(this.productInstructions)
            }
        }


        // Flavours other than the four named here leave depositReturnUrl null.
        if (AppFlavor.getFlavor() == "Garlatra" || AppFlavor.getFlavor() == "Garlatra Debug") {
            this.depositReturnUrl = "https://help.example/articles/deposit-return-scheme"
        } else if (AppFlavor.getFlavor() == "Quanomex" || AppFlavor.getFlavor() == "Quanomex Debug") {
            this.depositReturnUrl = "https://shop.example/sm/delivery/rsid/258/drs"
        }

        // Each observer follows this activity's lifecycle and is attached before
        // loadProductDetails is called.
        this.viewModel.productDetailsData.observe(this, this.onProductLoaded)
        this.viewModel.imagesData.observe(this, this.onImagesLoaded)
        this.viewModel.alsoBoughtData.observe(this, this.onAlsoBoughtLoaded)
        this.viewModel.loadingData.observe(this, this.onLoadingChanged)
        this.viewModel.errorData.observe(this, this.onErrorChanged)
        this.viewModel.priceData.observe(this, this.onPriceChanged)
        this.viewModel.stockData.observe(this, this.onStockChanged)
        this.viewModel.nutritionData.observe(this, this.onNutritionChanged)
        this.viewModel.depositData.observe(this, this.onDepositChanged)
        this.viewModel.storeData.observe(this, this.onStoreChanged)
        this.viewModel.finishData.observe(this, this.onFinishChanged)


        // Ten views get one listener each, told apart only by the integer. When
        // instructionsComponent, its binding or its click area is null, no listener is set there.
        this.binding?.let { b ->
            b.backImage.setOnClickListener(ProductDetailsButtonListener(this, 0))
            b.cartImage.setOnClickListener(ProductDetailsButtonListener(this, 1))
            b.alternateDecreaseButton.setOnClickListener(ProductDetailsButtonListener(this, 2))
            b.addToCartButton.setOnClickListener(ProductDetailsButtonListener(this, 3))
            b.decreaseButton.setOnClickListener(ProductDetailsButtonListener(this, 4))
            b.cartText.setOnClickListener(ProductDetailsButtonListener(this, 5))
            b.favouriteImage.setOnClickListener(ProductDetailsButtonListener(this, 6))
            b.instructionsComponent?.binding?.clickArea?.setOnClickListener(ProductDetailsButtonListener(this, 7))
            b.increaseImage.setOnClickListener(ProductDetailsButtonListener(this, 8))
            b.alternateIncreaseImage.setOnClickListener(ProductDetailsButtonListener(this, 9))
        }

        this.showLoadingView()

        // Passes orderId, which is -1 when the screen was not opened for an order.
        this.viewModel.loadProductDetails(this.productId, this.branchId, this.orderId)
    }

    fun updateFavouriteIcon(isFavourite: Boolean) {
        if (isFavourite) binding?.favouriteImage?.setImageDrawable(
            h_2.getDrawable(
                this,
                R.drawable.ic_fav_bg_selected
            )
        )
        else binding?.favouriteImage?.setImageDrawable(
            h_2.getDrawable(
                this,
                R.drawable.ic_fav_bg
            )
        )

    }

    fun hideLoadingView() {
        binding?.progressBar?.setVisibility(View.GONE)
    }

    fun showSimilarProducts(products: List<Product>) {
        // Example: with 30 products, all 30 go into displayedProducts, while only the first 24
        // reach similarProducts and the adapter.
        displayedProducts.addAll(products)
        // At most 24 products are shown
        val filteredProducts: List<Product> = products.take(24)
        // The list is appended to, not replaced, so products from an earlier call stay in it.
        similarProducts.addAll(filteredProducts)
        if (similarProducts.isEmpty()) {
            // When nothing is left, the section is hidden and no adapter or recycler setup
            // happens.
            findViewById<View>(R.id.linearlayout_similar).setVisibility(View.GONE)
            return
        } else {
            findViewById<View>(R.id.linearlayout_similar).setVisibility(
                View.VISIBLE
            )
        }
        val adapter = DatePickerHolderAlt(this, similarProducts)
        similarAdapter = adapter
        adapter.storeId = this.storeId
        adapter.storeName = this.storeName
        adapter.cityId = this.cityId
        adapter.cityName = this.cityName
        adapter.templateType = 15
        // The callbacks use index 0 here and 1 in showAlsoBought, which tells the two lists apart.
        adapter.cartCallback = ProductCartCallback(this, 0)
        adapter.actionListener = ActionDispatcher(this, 0)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding?.let {
            it.similarRecycler.setLayoutManager(layoutManager)
            val horizontalSpace = getResources().getDimension(R.dimen.recycler_item_spacing)
                .toInt()
            it.similarRecycler.addItemDecoration(EdgeSpacingDecoration(horizontalSpace, 0))
            it.similarRecycler.setAdapter(similarAdapter)
            it.similarRecycler.addOnScrollListener(ProductListScrollListener(this, 0))
        }
    }

    fun showAlsoBought(products: List<Product>) {
        // Skip products that are already shown as similar products
        val filteredList = ArrayList<Product>()
        for (product in products) {
            // contains compares with Product's equals, so a match depends on how Product defines
            // equality.
            if (!displayedProducts.contains(product)) {
                filteredList.add(product)
            }
        }
        // Example: 10 products of which 3 are in displayedProducts leave 7; at most 24 of those
        // are added.
        alsoBoughtProducts.addAll(filteredList.take(24))
        if (alsoBoughtProducts.isEmpty()) {
            findViewById<View>(R.id.linearlayout_alternative).setVisibility(View.GONE)
            return
        } else {
            findViewById<View>(R.id.linearlayout_alternative).setVisibility(
                View.VISIBLE
            )
        }
        // Unlike the similar list, this adapter gets no store, city or template type.
        val adapter = DatePickerHolderAlt(this, alsoBoughtProducts)
        alternativesAdapter = adapter
        adapter.cartCallback = ProductCartCallback(this, 1)
        adapter.actionListener = ActionDispatcher(this, 1)
        binding?.let {
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.alternativesRecycler.setLayoutManager(layoutManager)
            val intValue = getResources().getDimension(
                R.dimen.recycler_item_spacing
            ).toInt()
            it.alternativesRecycler.addItemDecoration(EdgeSpacingDecoration(intValue, 0))
            it.alternativesRecycler.setAdapter(alternativesAdapter)
            it.alternativesRecycler.addOnScrollListener(ProductListScrollListener(this, 1))
        }
    }

    fun handleBack() {
        // With a count of zero, the back press goes through the dispatcher. Otherwise the product
        // is reloaded: by order when orderId is set, and by product id and branch when it is not.
        if (this.productCount == DEFAULT_VALUE3) {
            this.onBackPressedDispatcher.onBackPressed()
        } else {
            this.showLoading()
            if (orderId != -1) this.viewModel.loadProductsFromOrder(orderId, branchId, productId)
            else this.viewModel.loadByProductId(productId, branchId)
        }
    }

    fun finishWithResult() {
        // Reuses the launching intent, so its original extras go back with the result and the keys
        // below overwrite theirs.
        val intent: Intent = getIntent()
        if (this.productPosition != -1) {
            intent.putExtra("tag_product_position", this.productPosition)
        }
        intent.putExtra("tag_product_count", "0")
        intent.putExtra("tag_product_id", this.productId)
        intent.putExtra("tag_add_or_update", true)
        // Requires productDetails to be loaded; the !! throws if it is still null.
        intent.putExtra("tag_is_favourite", this.productDetails!!.isFavorite)
        intent.putExtra("tag_product", this.productDetails!!.specialCategoryID)
        intent.putExtra("tag_close_all", true)

        // Gives the same result code, 1247, that finishAndClose uses for any source other than
        // Favourites.
        setResult(1247, intent)
        finish()
        overridePendingTransition(R.anim.no_change, R.anim.activity_close)
    }

    fun finishAndClose(closeAll: Boolean) {
        // Unlike finishWithResult, this builds a fresh intent, so only the position, favourite and
        // close-all extras set here are returned.
        val intent = Intent()
        if (this.productPosition != -1) {
            intent.putExtra("tag_product_position", this.productPosition)
        }
        if (this.productDetails != null) {
            // The favourite state is sent only once the details have loaded.
            intent.putExtra("tag_is_favourite", this.productDetails!!.isFavorite)
        }
        if (closeAll) {
            intent.putExtra("tag_close_all", true)
        }

        // A Favourites caller gets 1248. Any other source, including a null openedFrom, gets 1247.
        if (this.openedFrom == "Favourites")
            setResult(1248, intent)
        else setResult(1247, intent)

        this.finish()
        this.overridePendingTransition(R.anim.no_change, R.anim.activity_close)
    }

    fun showLoadingView() {
        binding?.let {
            it.progressBar.setVisibility(View.VISIBLE)
        }
    }

    fun openZoomImage(position: Int) {
        // This returns when the details are not loaded yet or the image list is empty. An empty
        // list would give the zoom screen nothing to show.
        if (this.productDetails?.productImages.isNullOrEmpty()) {
            return
        }

        val intent = Intent(this, ZoomImageActivity::class.java)
        intent.putExtra("tag_product_images", this.productDetails!!.productImages)
        intent.putExtra("tag_selected_position", position)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    companion object {

        /**
         * Opens another copy of this screen for a product in one of the lists. The copy carries
         * the current branch, store, city and order context, plus the product's own quantity and
         * instructions.
         */
        fun openViewMore(activity: ProductDetailsActivity, product: Product) {

            val bundle = Bundle()
            bundle.putInt("tag_product_id", product.id)
            bundle.putInt("tag_product_count", product.quantity)
            bundle.putInt("tag_branch_id", activity.branchId)
            bundle.putString("tag_product_instructions", product.instructions)
            bundle.putString("tag_city_name", activity.cityName)
            bundle.putInt("tag_city_id", activity.cityId)
            bundle.putString("tag_store_name", activity.storeName)
            bundle.putInt("tag_store_id", activity.storeId)

            // Sent only when set, so the child screen's orderId also stays -1 otherwise.
            if (activity.orderId != -1)
                bundle.putInt("tag_opened_for_track_items", activity.orderId)

            bundle.putString("tag_opened_from", "View More")

            val intent = Intent(activity, ProductDetailsActivity::class.java)
            intent.putExtras(bundle)
            // Goes through this screen's own launcher so the child's result reaches the handler
            // registered in onCreate. When the launcher is null, the safe call skips the launch.
            activity.activityLauncher?.launch(intent, null)
            activity.overridePendingTransition(R.anim.slide_up, R.anim.no_change)
        }

        /**
         * Matches Bundle.getInt's default for a missing key, which is why the id and count fields
         * start at this value.
         */
        const val DEFAULT_VALUE3 = 0
    }
}
