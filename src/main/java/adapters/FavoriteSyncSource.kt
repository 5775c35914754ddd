/*
 * Serves a fixed list of prebuilt views to a pager, attaching each when its page is created and
 * detaching it when destroyed.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of views already inflated (the product's images), one page per view.
 */
class FavoriteSyncSource(private val views: List<View>) : PagerAdapter() {
    override fun getCount(): Int = views.size

    /**
     * The identity check works because instantiateItem returns the view itself as the page key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
