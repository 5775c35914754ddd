/*
 * Suspends until the empty view has been laid out, then resets the store sheet if it is open. It
 * stops any nested scroll in the footer, smooth-scrolls the footer back to its origin and
 * collapses the fragment's bottom sheet.
 */
package app.storelocator

import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.SwipeLayoutBinding
import app.observers.ViewUtils

class ScrollToTopCoroutine(private val binding: SwipeLayoutBinding, private val fragment: StoreLocatorMapFragment) {
    suspend fun scrollToTop() {
        ViewUtils.awaitLayout(binding.emptyView, fragment)
        // If the sheet is already collapsed, nothing happens and the footer keeps its current
        // scroll offset.
        if (fragment.bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            (binding.footerView as NestedScrollView).stopNestedScroll(0)
            (binding.footerView as NestedScrollView).smoothScrollBy(
                0 - binding.footerView.scrollX,
                0 - binding.footerView.scrollY,
            ) // scroll nested scrollview to top
            fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
