/*
 * Waits until the pager has been measured, then attaches the adapter, so each page gets a real
 * height. The listener removes itself on the first pre-draw and sets the gap between pages.
 */
package authorization

import android.view.ViewTreeObserver

import androidx.viewpager.widget.ViewPager

import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity

import config.AppFlavor

class PagerPreDrawListener(val pager: ViewPager, val activity: AuthorizationActivity, val countryCodeValue: String) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Removed first so the adapter is built only once, even if more pre-draws follow.
        pager.viewTreeObserver.removeOnPreDrawListener(this)
        val viewPagerHeight = pager.measuredHeight
        val adapter = CountryPagerAdapter(activity.supportFragmentManager, countryCodeValue, viewPagerHeight)
        pager.adapter = adapter
        if (AppFlavor.getFlavor() == "Garlatra") {
            // Converts dp to pixels and truncates. For example, 10 × 2.75 density gives 27 px.
            pager.pageMargin = (10 * activity.resources.displayMetrics.density).toInt()
        } else {
            pager.pageMargin = (5 * activity.resources.displayMetrics.density).toInt()
        }
        // Returning true lets the current frame draw.
        return true
    }
}
