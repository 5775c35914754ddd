package pager

import androidx.viewpager.widget.ViewPager
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity

/**
 * The zoom screen follows the image paged to (kind 1), so a swipe down dismisses with that image's
 * zoom in mind.
 */
class PageChangeListener(private val activity: ZoomImageActivity, private val kind: Int) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.selectedPosition = position
    }
}
