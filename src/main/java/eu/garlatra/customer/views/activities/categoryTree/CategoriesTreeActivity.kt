/*
 * Shows a store's category list. onCreate inflates and checks the layout, reads branch, store and
 * city values from the intent, and binds the RecyclerView to an adapter over the categories list.
 * It then attaches toolbar and item listeners, registers two observers on the view model, shows
 * loading and requests the categories of the branch. Category and message results then arrive
 * through the view model's LiveData, which calls the observers.
 */
package eu.garlatra.customer.views.activities.categoryTree

import app.ui.adapters.CategoryAdapter2 as FetchOrderForRateContinuation
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backpress.BackPressHandler
import base.BaseViewActivity
import categorytree.CategoriesObserver
import categorytree.CategoriesClickListener as CategoriesToolbarListener
import categorytree.CategoriesViewModel
import categorytree.CategoryClickListener
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ScanContract
import app.databinding.ConditionalLayoutBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.ActionToolbar
import app.chat.callbacks.NavigationHelper
import app.result.ActivityResultHandler
import screens.HomeScreen

class CategoriesTreeActivity : BaseViewActivity(7) {

    /**
     * These zeros hold only until onCreate, which uses -1 for any id missing from the intent.
     */
    var branchId: Int = 0
    var storeId: Int = 0
    var cityId: Int = 0
    var storeName: String = ""
    var cityName: String = ""

    /**
     * The list passed to the adapter in onCreate.
     */
    val categories = ArrayList<eu.garlatra.customer.domain.models.StoreCategory>()
    var categoriesAdapter: FetchOrderForRateContinuation? = null
    var binding: ConditionalLayoutBinding? = null
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    val viewModel by viewModels<CategoriesViewModel>()
    /**
     * Both observers are built with this activity and differ only in the second argument: 0 for
     * categoriesData and 1 for messageData.
     */
    val categoriesObserver = CategoriesObserver(this, 0)
    val messageObserver = CategoriesObserver(this, 1)

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Same manual view check as the generated binding would do; a missing list or toolbar
        // throws NullPointerException naming that resource.
        layoutInflater.inflate(R.layout.activity_categories_tree, null, false).let {
                val recyclerView: RecyclerView? = it.findViewById(R.id.sub_category_details_lv)
                if (recyclerView != null) {
                    val toolbar: ActionToolbar? = it.findViewById(R.id.toolbarAction)
                    if (toolbar != null) {
                        binding = ConditionalLayoutBinding((it as LinearLayout), recyclerView, toolbar, 1)
                        setContentView(binding!!.linearRoot)
                    } else {
                        throw NullPointerException(
                                "Missing required view with ID: ${it.resources.getResourceName(R.id.toolbarAction)}"
                        )
                    }
                } else {
                    throw NullPointerException(
                            "Missing required view with ID: ${it.resources.getResourceName(R.id.sub_category_details_lv)}"
                    )
                }
            }
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 8))

        // Registered during onCreate, as registerForActivityResult requires, before the activity
        // starts.
        activityResultLauncher = registerForActivityResult(ScanContract(), ActivityResultHandler(this, 11))

        branchId = intent.getIntExtra("tag_branch_id", -1)
        storeId = intent.getIntExtra("tag_store_id", -1)
        // Missing store or city names fall back to an empty string rather than null.
        storeName = intent.extras!!.getString("tag_store_name", "")
        cityName = intent.extras!!.getString("tag_city_name", "")
        cityId = intent.extras!!.getInt("tag_city_id", -1)

        // Lifecycle-bound, so updates are delivered only while the activity is at least started,
        // and the observers are removed on destroy.
        viewModel.categoriesData.observe(this, categoriesObserver)
        viewModel.messageData.observe(this, messageObserver)
        categoriesAdapter = FetchOrderForRateContinuation(this, categories)
        binding?.let {
            val recyclerView = it.extra as RecyclerView
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = categoriesAdapter
        }
        binding?.let {
            val toolbar = it.view as ActionToolbar
            // The three toolbar actions share one listener class, told apart by the second
            // argument 0, 1 or 2.
            toolbar.setOnBackPressListener(CategoriesToolbarListener(this, 0))
            toolbar.setOnBasketClickListener(CategoriesToolbarListener(this, 1))
            toolbar.setOnRightSearchListener(CategoriesToolbarListener(this, 2))
        }
        // The item listener is set after the adapter is attached to the list.
        categoriesAdapter?.listener = CategoryClickListener(this)

        // Loading is shown before the request; when the intent lacked a branch id, the request is
        // made with -1.
        showLoading()
        viewModel.getCategories(branchId)

        NavigationHelper.navigate(this, HomeScreen.garlatraCategory)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
