/*
 * Applies ApiResult updates to the category tree screen by its fixed type. A category list success
 * fills the activity's list and then requests the cart count, whose result the forwarder writes
 * into the view model's cartCountState. A cart count success sets the toolbar badge. Success and
 * error both dismiss loading, while any other status leaves the screen untouched.
 */
package categorytree

import android.widget.Toast
import androidx.lifecycle.Observer
import app.result.ApiResult
import app.ui.TextHelpers
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.customviews.ActionToolbar

// type 0 observes the category list, any other type observes the cart count
class CategoriesObserver(val activity: CategoriesTreeActivity, val type: Int) : Observer<ApiResult<*>> {
    /**
     * Success and error both dismiss loading; any other status leaves the screen
     * unchanged.
     */
    override fun onChanged(it: ApiResult<*>) {
         when (type){
             0->{
               when (it.status) {
                 Status.SUCCESS -> {
                     activity.dismissLoading()
                     (it.data as List<CategoryModelTree>?)?.let { it1 ->
                         activity.categories.clear()
                         // The list is replaced in place, so the adapter keeps the same reference;
                         // a null list leaves the old categories and skips the cart count request.
                         activity.categories.addAll(it1)
                         activity.categoriesAdapter?.notifyDataSetChanged()
                         // The cart count is only requested after a non-null list arrives, and
                         // type 0 routes its result into cartCountState.
                         activity.viewModel.cartUseCase.getCartCount(CategoryStateForwarder(activity.viewModel, 0))
                     }
                 }
                 Status.ERROR -> {
                     activity.dismissLoading()
                     // Without a message no toast shows; when offline the toast shows the
                     // no-internet text instead of the server message.
                     it.message?.let { it1 ->
                         Toast.makeText(activity, if (!TextHelpers.isNetworkConnected(activity)) activity.getString(R.string.noInternetServerDown) else it1, Toast.LENGTH_LONG).show()
                     }
                 }
                 else -> {

                 }
             }
            }else->{
                 when (it.status) {
                 Status.SUCCESS -> {
                     activity.dismissLoading()
                     // A null count, or a null binding or view, leaves the badge unchanged.
                     val count = it.data as Int?
                     if (count != null) {
                         (activity.binding?.view as ActionToolbar?)?.setCartCount(count)
                     }
                 }
                 Status.ERROR -> {
                     activity.dismissLoading()
                     // Cart count errors go to handleError with code and details, unlike list
                     // errors, which only show a toast.
                     activity.handleError(it.code,it.message,it.details)

                 }
                 else -> {

                 }
             }
             }
         }
    }
}
