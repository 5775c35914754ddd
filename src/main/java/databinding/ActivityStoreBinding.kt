package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.ActionToolbar

/**
 * Views of the store screen (R.layout.activity_store): the toolbar, the strip of sections and the list
 * of categories (a products grid at the last level).
 */
class ActivityStoreBinding private constructor(val root: View) {
    val toolbar: ActionToolbar = root.findViewById(R.id.store_toolbar)
    val pagerSlide: RecyclerView = root.findViewById(R.id.store_sections)
    val rightList: RecyclerView = root.findViewById(R.id.store_categories)

    // The names the store's listeners read these under.
    val extra: View get() = toolbar
    val recyclerView: View get() = rightList
    val productsRecycler: RecyclerView get() = rightList
    val categoriesRecycler: RecyclerView get() = pagerSlide

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityStoreBinding =
            ActivityStoreBinding(inflater.inflate(R.layout.activity_store, null, false))
    }
}
