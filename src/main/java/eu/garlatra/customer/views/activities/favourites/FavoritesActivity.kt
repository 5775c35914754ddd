/*
 * Lists a user's favourite products for one store and branch: inactive ones are flagged
 * unavailable and placed before the active ones. onCreate builds the binding by hand and reads the
 * branch, store and city from the intent. It attaches six FavoritesObserver instances to
 * GiftCardSelectionViewModel results, wires the scroll and click listeners, and calls
 * reloadFavorites. reloadFavorites shows loading and fires two requests whose replies arrive
 * through the observers. populateFavorites rebuilds favoriteItems from favoriteResponse and
 * toggles the empty layout, treating a null response the same as an empty one.
 */
package eu.garlatra.customer.views.activities.favourites

import app.ui.adapters.DatePickerHolder
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z_2
import androidx.viewbinding.ViewBindings
import app.backpress.BackPressHandler
import base.BaseViewActivity
import app.databinding.ToolbarSwitchBinding
import eu.garlatra.customer.domain.models.CartViewALL
import eu.garlatra.customer.domain.models.Favorite
import eu.garlatra.customer.domain.models.FavoriteResponse
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.views.customviews.ActionToolbar
import giftcard.viewmodel.FavoritesClickListener
import giftcard.viewmodel.FavoritesObserver
import giftcard.viewmodel.GiftCardSelectionViewModel
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as e_2

class FavoritesActivity : BaseViewActivity(24) {

    var binding: ToolbarSwitchBinding? = null
    val favoriteItems = ArrayList<Any>()
    var branchId = -1
    /**
     * Like branchId and cityId, this ends up as -1 when its intent extra is missing.
     */
    var storeId = -1
    var storeName = ""
    var cityName = ""
    /**
     * Starts at DEFAULT_VALUE2 but is overwritten in onCreate, becoming -1 rather than 0 when
     * tag_city_id is absent.
     */
    var cityId = DEFAULT_VALUE2
    var favoriteResponse: FavoriteResponse? = null
    var dialog: DatePickerHolder? = null
    // ActionDispatcher 2 (the error message's OK) restores the list's row controls under this name.
    val adapter get() = dialog
    var pageIndex = 0
    val productsNotify = ProductsNotify()
    var selectedFavorite: Favorite? = null
    var resultLauncher: ActivityResultLauncher<android.content.Intent>? = null
    /**
     * Holds the string form of the returned Intent, which is the text null when the result carries
     * no data.
     */
    var pendingQuery = ""
    /** The basket count the summary load last reported (the toolbar badge shows it). */
    var count = 0

    /**
     * Each of the six is attached to a different view model LiveData in onCreate.
     */
    val cartObserver = FavoritesObserver(this, 0)
    val summaryObserver = FavoritesObserver(this, 1)
    val loadingObserver = FavoritesObserver(this, 2)
    val emptyObserver = FavoritesObserver(this, 3)
    val refreshObserver = FavoritesObserver(this, 4)
    val errorObserver = FavoritesObserver(this, 5)
    val viewModel: GiftCardSelectionViewModel by viewModels()

    companion object {

        const val DEFAULT_VALUE2 = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558452, null, false)
        // Each lookup throws a NullPointerException naming the missing id, so the activity fails
        // at creation if the layout lacks one of them.
        val button = ViewBindings.findChildViewById<Button>(view, 2131362238)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362238))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131364092)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364092))
        val toolbar = ViewBindings.findChildViewById<ActionToolbar>(view, 2131364395)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364395))
        val emptyLayout = ViewBindings.findChildViewById<RelativeLayout>(view, 2131364486)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364486))

        // Later code casts first to RelativeLayout, second to Button, third to RecyclerView and
        // fourth to ActionToolbar, so the binding has to expose the views in those roles.
        binding = ToolbarSwitchBinding(view as RelativeLayout, button, recyclerView, toolbar, emptyLayout)

        setContentView(binding!!.relativeRoot)

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 21))

        // The launcher is registered in onCreate, before the activity starts, as the activity
        // result API requires.
        resultLauncher = registerForActivityResult(e_2(), ActivityResultCallback {

            pendingQuery = it.data.toString()

        })

        branchId = intent.getIntExtra("tag_branch_id", -1)

        storeId = intent.getIntExtra("tag_store_id", -1)

        storeName = intent.getStringExtra("tag_store_name") ?: ""

        cityName = intent.getStringExtra("tag_city_name") ?: ""

        cityId = intent.getIntExtra("tag_city_id", -1)

        // Observers are attached before reloadFavorites fires its requests at the end of onCreate.
        viewModel.productResult.observe(this, summaryObserver)
        viewModel.userResult.observe(this, loadingObserver)
        viewModel.cartResult.observe(this, cartObserver)
        viewModel.favoriteResult.observe(this, emptyObserver)
        viewModel.pageResult.observe(this, refreshObserver)
        viewModel.basketResult.observe(this, errorObserver)

        (binding?.third as RecyclerView?)?.addOnScrollListener(z_2(this, 2))

        (binding?.fourth as ActionToolbar?)?.setOnBackPressListener(FavoritesClickListener(this, 0))

        (binding?.fourth as ActionToolbar?)?.setOnBasketClickListener(FavoritesClickListener(this, 1))
        (binding?.second as Button?)?.setOnClickListener(FavoritesClickListener(this, 2))

        reloadFavorites()

    }

    // Inactive favorites come first (only two of them unless showAll is true), followed by
    // the view-all item and then the active favorites.
    fun populateFavorites(showAll: Boolean?) {

        // The list is rebuilt from scratch on every call, so toggling showAll never duplicates
        // rows.
        favoriteItems.clear()

        // A null response makes both checks true, so the empty layout is shown and the list stays
        // empty.
        if (favoriteResponse?.favorites.isNullOrEmpty() && favoriteResponse?.inActiveFavorites.isNullOrEmpty()) {

            (binding?.first as RelativeLayout?)?.visibility = View.VISIBLE

            return

        }

        (binding?.first as RelativeLayout?)?.visibility = View.GONE

        if (!favoriteResponse?.inActiveFavorites.isNullOrEmpty()) {

            // The flag is set on the response's own objects, so it is still set when the list is
            // rebuilt later.
            favoriteResponse?.inActiveFavorites!!.forEach { it.isUnAvailable = true }

            // With five inactive favorites and showAll null or false, the list holds items 0 and
            // 1, then the view-all row, then every active favorite; with showAll true, it holds
            // all five.
            if (favoriteResponse?.inActiveFavorites!!.size > 2) {

                if (showAll == true) {

                    favoriteItems.addAll(favoriteResponse?.inActiveFavorites!!)

                } else {

                    favoriteItems.add(favoriteResponse?.inActiveFavorites!![0])
                    favoriteItems.add(favoriteResponse?.inActiveFavorites!![1])

                }

            } else {

                favoriteItems.addAll(favoriteResponse?.inActiveFavorites!!)

            }

            // The view-all row is added whenever there is at least one inactive favorite, even
            // when all of them are already shown.
            favoriteItems.add(CartViewALL())



        }

        if (!favoriteResponse?.favorites.isNullOrEmpty()) {

            favoriteItems.addAll(favoriteResponse?.favorites!!)

        }


    }

    fun reloadFavorites() {

        showLoading()

        // Both requests are issued one after the other without waiting, so their results can reach
        // the observers in either order.
        viewModel.intCartProduct()

        viewModel.getFavourite(storeId, branchId)



    }

}
