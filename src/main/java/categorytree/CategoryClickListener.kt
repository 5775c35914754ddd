/*
 * Opens the store screen for a tapped category. It carries the tree screen's branch, store and
 * city, together with the category's id, name and special id, as intent extras.
 */
package categorytree

import android.content.Intent
import eu.garlatra.customer.domain.models.StoreCategory
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.activities.store.StoreActivity

/**
 * A category tapped in the tree opens it in the store screen, with this screen's branch, store and
 * city.
 */
class CategoryClickListener(val activity: CategoriesTreeActivity) {
    fun onCategoryClick(category: StoreCategory) {
        val intent = Intent(activity, StoreActivity::class.java)
        intent.putExtra("tag_branch_id", activity.branchId)
        intent.putExtra("tag_category_id", category.id)
        intent.putExtra("tag_category_name", category.name)
        intent.putExtra("tag_opened_special", category.specialID)
        intent.putExtra("tag_store_id", activity.storeId)
        intent.putExtra("tag_store_name", activity.storeName)
        intent.putExtra("tag_city_name", activity.cityName)
        intent.putExtra("tag_city_id", activity.cityId)
        // Launching through the activity's launcher instead of startActivity delivers the store
        // screen's result to that launcher's callback. If the launcher is null, the tap opens
        // nothing.
        activity.activityResultLauncher?.launch(intent)
    }
}
