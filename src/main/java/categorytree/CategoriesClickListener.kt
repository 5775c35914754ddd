/*
 * Routes a click on the category tree screen by its fixed type: back navigation, or the cart or
 * search screen, both launched through the activity's result launcher.
 */
package categorytree

import android.content.Intent
import android.view.View
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

// type 0 goes back, type 1 opens the cart, any other type opens the search
class CategoriesClickListener(private val activity:CategoriesTreeActivity,private val type:Int) : View.OnClickListener {
  override fun onClick(v: View?) {
     when (type){
         0->{
          activity.onBackPressedDispatcher.onBackPressed()
         }
          1->{
              val intent = Intent(activity, CartActivity::class.java)
              intent.putExtra("tag_opened_from", "Category list")
              // If activityResultLauncher is null, the click opens nothing and gives no feedback.
              activity.activityResultLauncher?.launch(intent)
         }else->{
              val intent = Intent(activity, SearchActivity::class.java)
              // The search extras are read from the activity at click time, so they carry whatever
              // branch, store and city the activity holds when tapped.
              intent.putExtra("tag_branch_id", activity.branchId)
              intent.putExtra("tag_store_id", activity.storeId)
              intent.putExtra("tag_city_name", activity.cityName)
              intent.putExtra("tag_city_id", activity.cityId)
              intent.putExtra("tag_store_name", activity.storeName)
              activity.activityResultLauncher?.launch(intent)
         }
     }
  }
}
