/*
 * Pages through a fixed list of views: each page's key object is the view itself, added to the
 * ViewPager when instantiated and removed when destroyed.
 */
package app.ui.adapters

import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class ViewPagerAdapter(views: ArrayList<View>?) : PagerAdapter() {
    @JvmField
    val views: List<View>? = views

    override fun getCount(): Int {
        // views must be non-null here, or the !! throws.
        return views!!.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(collection: View, position: Int, view: Any) {
        (collection as ViewPager).removeView(view as View)
    }

    override fun instantiateItem(collection: View, position: Int): Any {
        val view = views!![position]
        (collection as ViewPager).addView(view, 0)
        return view
    }

    override fun startUpdate(arg0: View) {
    }
}
