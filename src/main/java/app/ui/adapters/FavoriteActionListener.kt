/*
 * Handles a tap on a favourites row, with the public constructor's argument order picking the
 * action: (favorite, adapter, position) opens the product details screen and (adapter, favorite,
 * position) removes the favourite. Opening goes through the adapter's listener and removing
 * through its secondaryListener. Each does nothing when that callback is null. The callback's
 * activity supplies the branch, city and store values and the view model.
 */
package app.ui.adapters

import android.content.Intent
import android.os.Bundle
import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Favorite
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import giftcard.viewmodel.ViewStateSetter
import app.analytics2.AnalyticsTracker

class FavoriteActionListener private constructor(
    private val kind: Int,
) : View.OnClickListener {
    /**
     * Both public constructors set these lateinit fields, and the private constructor is only
     * reached through them, so onClick never reads them unset.
     */
    private lateinit var adapter: DatePickerHolder
    private lateinit var favorite: Favorite

    private var position: Int = 0

    public constructor(
        adapter: DatePickerHolder,
        favorite: Favorite,
        position: Int,
    ) : this(1) {
        this.favorite = favorite
        this.adapter = adapter
        this.position = position
    }

    public constructor(
        favorite: Favorite,
        adapter: DatePickerHolder,
        position: Int,
    ) : this(0) {
        this.favorite = favorite
        this.adapter = adapter
        this.position = position
    }

    override fun onClick(it: View) {
        // kind 0 comes from the (favorite, adapter, position) constructor; the only other value
        // passed, 1, takes the removal branch.
        when (kind) {
            0 -> {
                // Opens the product details screen for an available favourite
                if (!favorite.isUnAvailable) {
                    adapter.listener?.let { callbacks ->
                        val bundle = Bundle().apply {
                            putInt("tag_product_id", favorite.id)
                            putInt("tag_product_count", favorite.quantity)
                            putInt(
                                "tag_branch_id",
                                callbacks.activity.branchId,
                            )
                            putString("tag_city_name", callbacks.activity.cityName)
                            putInt("tag_city_id", callbacks.activity.cityId)
                            putString("tag_store_name", callbacks.activity.storeName)
                            putInt("tag_store_id", callbacks.activity.storeId)
                            putString(
                                "tag_opened_from",
                                "Favourites",
                            )
                            putInt("tag_product_position", position)
                            putString(
                                "tag_product_instructions",
                                favorite.instructions,
                            )
                        }

                        // The bundle goes across as intent extras; tag_opened_from is the same
                        // literal for every row, and the position is the one given at
                        // construction.
                        val intent = Intent(callbacks.activity, ProductDetailsActivity::class.java).apply {
                            putExtras(bundle)
                        }
                        // When resultLauncher is null the ?. call skips the launch, but the
                        // transition call below still runs.
                        callbacks.activity.resultLauncher?.launch(intent, null)
                        // Called right after the launch so that in_down_to_up and out_no_anim
                        // apply to this screen change.
                        callbacks.activity.overridePendingTransition(
                            R.anim.in_down_to_up,
                            R.anim.out_no_anim,
                        )
                    }
                }
            }
            else -> {
                // Removes the item from the favourites and reports it
                adapter.secondaryListener?.let { callbacks ->
                    callbacks.activity.viewModel.favoriteUseCase.removeFavorite(
                        ViewStateSetter(
                            callbacks.activity.viewModel,
                            4,
                        ),
                        favorite.id,
                    )
                    // Tracking follows the removeFavorite call in the same click, pairing the
                    // activity's store and city values with the favourite's id and name.
                    AnalyticsTracker.trackFavourite(
                        callbacks.activity.storeName,
                        callbacks.activity.cityName,
                        callbacks.activity.storeId,
                        callbacks.activity.cityId,
                        favorite.id,
                        favorite.name,
                        false,
                    )
                }
            }
        }
    }
}
