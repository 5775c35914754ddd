/*
 * Applies each ApiResult emitted to the favorites screen, with one branch per integer code t given
 * at construction. Code 0 handles the favorites list, 1 the cart count, 2 a favorite removal, 3 a
 * quantity change and 4 a quantity reset. Any other code handles a profile update that stores a
 * new date of birth. Each branch acts only on SUCCESS or ERROR, and on either it usually hides the
 * loading indicator first. The branches share state kept on the activity and its DatePickerHolder
 * adapter, such as favoriteResponse, dialog, pendingPosition and pendingQuery, which the branches
 * read and overwrite.
 */
package giftcard.viewmodel

import account.observers.ActionDispatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.views.customviews.ActionToolbar
import app.ui.TextHelpers
import app.ui.adapters.DatePickerHolder
import com.google.gson.Gson as n_2
import app.chat.callbacks.DialogHelper
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.Favorite
import eu.garlatra.customer.domain.models.FavoriteAddOrRemoveResponse
import eu.garlatra.customer.domain.models.FavoriteResponse
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import app.result.ApiResult
import android.content.SharedPreferences
import prefs.PreferencesHolder

/**
 * A separate observer is made for each code, so one code always runs the same branch for every
 * emission it observes.
 */
class FavoritesObserver(@JvmField val activity: FavoritesActivity, @JvmField val t: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        // The parameter t hides the field: the branch is chosen from this.t, while t here is the
        // emitted value. That value must be a non-null ApiResult, or this cast throws.
        val resource = t as ApiResult<*>
        when(this.t) {
            0 -> when (resource.status) {
                Status.SUCCESS -> {

                    activity.dismissLoading()
                    // The response is kept on the activity, because the removal branch later edits
                    // its favorites and inActiveFavorites lists in place.
                    activity.favoriteResponse = resource.data as FavoriteResponse?
                    val favorites = activity.favoriteResponse?.favorites
                    val pearl = activity.productsNotify
                    // The notify list is cleared first and refilled with each favorite's id and
                    // quantity, so it mirrors only the newest response. An empty or null favorites
                    // list leaves it empty.
                    pearl.clearProducts()
                    if (favorites != null && favorites.isNotEmpty()) {

                        for (favorite in favorites) {
                            pearl.addProductForNotify(favorite.id, favorite.quantity)
                        }
                    }

                    activity.populateFavorites(false)

                    // A new adapter replaces any earlier one each time the list loads. It is built
                    // after populateFavorites, from activity.favoriteItems, and gets the
                    // inactive-favorites count, or null when there is no response or no inactive
                    // list.
                    activity.dialog =
                        DatePickerHolder(
                            activity,
                            activity.favoriteItems,
                            if (activity.favoriteResponse != null && activity.favoriteResponse?.inActiveFavorites != null) activity.favoriteResponse?.inActiveFavorites!!.size else null
                        )
                    // Both binding steps are skipped when binding or its third view is absent, and
                    // then the new adapter is never attached.
                    if (activity.binding?.third != null)
                        (activity.binding?.third as RecyclerView).setLayoutManager(LinearLayoutManager(activity))
                    if (activity.binding?.third != null)
                        (activity.binding?.third as RecyclerView).adapter = activity.dialog
                    // The click listener and the remove listener are two separate
                    // FavoritesCallbacks instances on the same activity.
                    activity.dialog?.setListener(FavoritesCallbacks(activity))
                    activity.dialog?.setRemoveLisner(FavoritesCallbacks(activity))
                }

                Status.ERROR -> {
                    activity.dismissLoading()
                    activity.handleError(resource.code, resource.title, resource.message)
                }

                else -> {}
            }

            1 -> {

                when {
                    resource.status === Status.SUCCESS -> {
                        // A null count on success changes neither the stored count nor the toolbar
                        // badge.
                        val count = resource.data as Int?
                        if (count != null) {

                            activity.count = count

                            if (activity.binding?.fourth != null)
                                (activity.binding?.fourth as ActionToolbar).setCartCount(count)
                        }
                    }
                    resource.status === Status.ERROR -> {
                        activity.handleError(
                            resource.code,
                            resource.title,
                            resource.message
                        )
                    }
                    else -> {}
                }

            }

            // The removal is matched by product id: the favorite's id is widened to Long and
            // compared with the response's productId. A null productId removes nothing.
            2 -> {
                when {
                    resource.status === Status.SUCCESS -> {
                        activity.dismissLoading()
                        val favAddOrRemoveResponse =
                            resource.data as FavoriteAddOrRemoveResponse?

                        val id = favAddOrRemoveResponse?.productId

                        if (activity.favoriteResponse?.favorites != null && activity.favoriteResponse?.favorites!!.isNotEmpty()) {
                            for (favorite in activity.favoriteResponse?.favorites!!) {
                                val productID = favorite.id
                                if (id != null && productID.toLong() == id) {
                                    // Removing from the list being iterated is followed at once by
                                    // break. The loop never advances the iterator after the
                                    // change, and only the first match is removed.
                                    activity.favoriteResponse?.favorites!!.remove(favorite)

                                    break
                                }
                            }
                        }
                        // The same id is searched in the inactive list as well, and one entry can
                        // be removed from each list.
                        if (activity.favoriteResponse?.inActiveFavorites != null && activity.favoriteResponse?.inActiveFavorites!!.isNotEmpty()) {
                            for (favorite in activity.favoriteResponse?.inActiveFavorites!!) {

                                val productID = favorite.id
                                if (id != null && productID.toLong() == id) {
                                    activity.favoriteResponse?.inActiveFavorites!!.remove(
                                        favorite
                                    )
                                    break
                                }
                            }
                        }

                        // The list is rebuilt with the adapter's current isFavorite flag, so the
                        // screen stays on the view it was showing.
                        activity.populateFavorites(activity.dialog?.isFavorite)
                        activity.dialog?.notifyDataSetChanged()
                    }
                    Status.ERROR === resource.status -> {
                        activity.dismissLoading()
                        activity.handleError(
                            resource.code,
                            resource.title,
                            resource.message
                        )
                    }
                    else -> {}
                }

            }

            3 -> {

                when {
                    resource.status === Status.SUCCESS -> {
                        activity.dismissLoading()
                        val cartResponse = resource.data as AddCartResponse?
                        if (cartResponse?.woodiesMaxWeightMessage != null) {
                            DialogHelper.showMessage(
                                activity,
                                cartResponse.woodiesMaxWeightMessage,
                                true,
                                null
                            )
                            return
                        }
                        //If Operation Was Success
                        if (activity.dialog != null) {
                            // The adapter's row controls are put back to idle: the progress view
                            // is hidden and plus and minus are enabled again.
                            if (activity.dialog?.progressView != null)
                                activity.dialog?.progressView!!.visibility = View.GONE

                            if (activity.dialog?.plusButton != null)
                                activity.dialog?.plusButton!!.isEnabled = true

                            if (activity.dialog?.minusButton != null)
                                activity.dialog?.minusButton!!.isEnabled = true


                            // The quantity is changed only when the direction, quantity view,
                            // selected favorite and pending position are all set. Otherwise only
                            // the controls are reset.
                            if (activity.dialog?.increase != null && activity.dialog?.quantityView != null && activity.dialog?.selectedFavorite != null && activity.dialog?.pendingPosition != null) {
                                if (activity.dialog?.increase == true) {
                                    // The quantity view's text must hold a decimal integer, or
                                    // toInt throws. For example, the text "3" becomes "4" on an
                                    // increase.
                                    val quantity = activity.dialog?.quantityView?.text.toString()
                                        .toInt()
                                    activity.dialog?.quantityView?.setText((quantity + 1).toString())
                                } else {
                                    val quantity = activity.dialog?.quantityView?.text.toString()
                                        .toInt()
                                    // A decrease never goes below 1: "3" becomes "2", but "1"
                                    // stays "1".
                                    if (quantity > 1)
                                        activity.dialog?.quantityView?.setText((quantity - 1).toString())
                                }
                                // The model quantity is read back from the view after the change,
                                // so the model and the view hold the same number.
                                activity.dialog?.selectedFavorite?.quantity =
                                    activity.dialog?.quantityView?.text.toString().toInt()

                                activity.dialog?.notifyDataSetChanged()

                                // The pending position becomes the adapter's current position, and
                                // the list is redrawn again.
                                activity.dialog?.position = activity.dialog?.pendingPosition!!
                                activity.dialog?.notifyDataSetChanged()
                            }
                        }
                    }
                    resource.status === Status.ERROR -> {
                        activity.dismissLoading()

                        // Unlike the other error branches, this one shows the result's title in a
                        // message dialog, with an ActionDispatcher of code 2 as its handler,
                        // instead of calling handleError.
                        val handler =
                            ActionDispatcher(activity, 2)
                        DialogHelper.showMessage(
                            activity,
                            resource.title,
                            true,
                            handler
                        )
                    }
                    else -> {}
                }

            }

            4 -> {

                when {
                    resource.status === Status.SUCCESS -> {
                        activity.dismissLoading()
                        //If Operation Was Success
                        if (activity.dialog != null) {
                            if (activity.dialog?.progressView != null)
                                activity.dialog?.progressView!!.visibility = View.GONE

                            if (activity.dialog?.plusButton != null)
                                activity.dialog?.plusButton!!.isEnabled = true

                            if (activity.dialog?.minusButton != null)
                                activity.dialog?.minusButton!!.isEnabled = true


                            // Items may hold more than favorites, so the quantity is set to 0 only
                            // when the entry at the pending position is a Favorite.
                            if (activity.dialog?.pendingPosition != null) {
                                val position = activity.dialog?.pendingPosition!!
                                val items = activity.dialog?.items!!
                                if (items[position] is Favorite) {
                                    val favorite = items[activity.dialog?.pendingPosition!!] as Favorite
                                    favorite.quantity = 0
                                }
                            }


                            activity.dialog?.notifyDataSetChanged()
                        }
                    }
                    resource.status === Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(
                            resource.code,
                            resource.title,
                            resource.message
                        )
                    }
                    else -> {}
                }

            }

            else -> {

                when {
                    resource.status === Status.SUCCESS -> {
                        activity.dismissLoading()
                        val response = resource.data as Response?

                        if (activity.getString(R.string.sucess_updated) == response?.message) {
                            // pendingQuery holds the date of birth that was sent. If it is null
                            // when the success message matches, the later !! throws.
                            val dob = activity.pendingQuery
                            val gson = n_2()


                            // The stored user is read from the user_data_consumer preference. Gson
                            // returns null for a null string, so when no user or no preferences
                            // exist, nothing is written back.
                            val user = gson.fromJson(
                                PreferencesHolder.prefs?.getString(
                                    "user_data_consumer",
                                    null
                                ),
                                User::class.java
                            ) as User?
                            if (user != null) {
                                user.dateOfBirth =
                                    dob!!


                                val json = n_2().toJson(user)

                                val preferences = PreferencesHolder.prefs
                                if (preferences != null) {
                                    // The user is stored back under the same key, with only
                                    // dateOfBirth changed. apply() saves it without waiting for
                                    // the disk write.
                                    val editor = preferences.edit() as SharedPreferences.Editor
                                    editor.putString("user_data_consumer", json)
                                    editor.apply()
                                }
                            }

                        } else {
                            // A null message shows no toast. Otherwise the toast shows the
                            // server's text when the network is connected, and the no-connection
                            // string when it is not.
                            val message = if (response != null) response.message else null

                            if (message != null) {
                                if (TextHelpers.isNetworkConnected(
                                        activity
                                    )
                                )
                                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                                else Toast.makeText(
                                    activity,
                                    activity.getString(R.string.no_conection), Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                    resource.status === Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(
                            resource.code,
                            resource.title,
                            resource.message
                        )
                    }
                    else -> {}
                }

            }


        }
    }
}
