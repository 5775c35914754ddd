/*
 * A picker for gift card designs: a carousel, a container of full-size pages and a container of
 * smaller rows, one page and one row per GiftCardViewModel. items, itemViews (pages) and
 * extraViews (rows) are parallel lists rebuilt together by setItems, so index i in each refers to
 * the same design. selectedIndex is the shared state: updateSelection shows only that page, moves
 * the carousel to it, posts two delayed runnables and calls updateArrows, while getSelectedItem
 * reads it. The expanded flag drives updateExpandedState, which hides rows past the first two and
 * sets the toggle label and arrow rotation. setItems must run before getSelectedItem, which throws
 * on an empty list.
 */
package eu.garlatra.customer.views.customviews.giftCard

import androidx.viewbinding.ViewBindings
import app.giftcard3.CarouselScrollListener
import app.giftcard3.CarouselNavClickListener
import app.giftcard3.DelayedSelectionRunnable
import app.databinding.CarouselBinding
import eu.garlatra.customer.domain.models.GiftCardViewModel
import java.util.ArrayList
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.imaginativeworld.whynotimagecarousel.ImageCarousel
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import eu.garlatra.customer.R

class GiftCardSelector(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Read only by updateExpandedState; no code here changes it, so the rows stay collapsed until
     * something else sets it.
     */
    @JvmField
    var expanded = false
    /**
     * Index into items, itemViews and extraViews; setItems resets it to 0 when the new list is too
     * short.
     */
    @JvmField
    var selectedIndex = 0
    @JvmField
    var enabled = true

    /**
     * Holds the same elements as the list passed to setItems, in the same order.
     */
    @JvmField
    val items = ArrayList<GiftCardViewModel>()
    /**
     * Pages, one per item at the same index; updateSelection leaves only the selected one visible.
     */
    @JvmField
    val itemViews = ArrayList<View>()
    /**
     * Rows, one per item at the same index; the first two are never hidden by updateExpandedState.
     */
    @JvmField
    val extraViews = ArrayList<View>()
    @JvmField
    val binding: CarouselBinding?
    @JvmField
    val scrollListener = CarouselScrollListener(this)

    init {
        val rootView = LayoutInflater.from(context).inflate(2131558525, this, false)
        addView(rootView)
        // As in the other sections, missingId is advanced before each lookup so the exception
        // names the first missing view.
        var missingId = 2131362072
        var viewBinding: CarouselBinding? = null
        val previousImage = ViewBindings.findChildViewById(rootView, 2131362072) as ImageView?
        if (previousImage != null) {
            missingId = 2131362077
            val nextImage = ViewBindings.findChildViewById(rootView, 2131362077) as ImageView?
            if (nextImage != null) {
                missingId = 2131362078
                val firstLayout = ViewBindings.findChildViewById(rootView, 2131362078) as LinearLayout?
                if (firstLayout != null) {
                    missingId = 2131362451
                    val carousel = ViewBindings.findChildViewById(rootView, 2131362451) as ImageCarousel?
                    if (carousel != null) {
                        missingId = 2131362551
                        val secondLayout = ViewBindings.findChildViewById(rootView, 2131362551) as LinearLayout?
                        if (secondLayout != null) {
                            missingId = 2131362973
                            val arrowImage = ViewBindings.findChildViewById(rootView, 2131362973) as ImageView?
                            if (arrowImage != null) {
                                missingId = 2131363320
                                val toggleTextView = ViewBindings.findChildViewById(rootView, 2131363320) as TextView?
                                if (toggleTextView != null) {
                                    viewBinding = CarouselBinding(rootView as LinearLayout, previousImage, nextImage,
                                            firstLayout, carousel, secondLayout, arrowImage, toggleTextView)
                                }
                            }
                        }
                    }
                }
            }
        }
        if (viewBinding == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
        binding = viewBinding
        // The arrows page through the designs; the toggle text shows or hides the rows past two.
        viewBinding.primaryView.setOnClickListener(CarouselNavClickListener(this, 0))
        viewBinding.firstView.setOnClickListener(CarouselNavClickListener(this, 1))
        viewBinding.textView.setOnClickListener(CarouselNavClickListener(this, 2))
    }

    /**
     * Does nothing while items is empty; otherwise selectedIndex must be below items.size or the
     * get calls throw.
     */
    fun updateSelection() {
        if (items.size > 0) {
            (binding?.thirdView as ImageCarousel?)?.onScrollListener = null

            // Every page is hidden, then only the selected one is made visible.
            for (v in itemViews) {
                v.visibility = View.GONE
            }

            items.get(selectedIndex).isSelected = true
            itemViews.get(selectedIndex).visibility = View.VISIBLE
            (binding?.thirdView as ImageCarousel?)?.currentPosition = selectedIndex
            // Both runnables take this view and run on the main thread 500 ms later, after the
            // carousel has moved.
            Handler(Looper.getMainLooper()).postDelayed(DelayedSelectionRunnable(this, 0), 500L)

            Handler(Looper.getMainLooper()).postDelayed(DelayedSelectionRunnable(this, 1), 500L)

            updateArrows()
        }
    }

    /**
     * Each arrow shows only where there is a design to go to.
     */
    fun updateArrows() {
        // With 3 items and selectedIndex 2, primaryView is visible and firstView invisible; with
        // one item, both are invisible.
        if (selectedIndex == 0) {
            (binding?.primaryView as ImageView?)?.visibility = View.INVISIBLE
        } else {
            (binding?.primaryView as ImageView?)?.visibility = View.VISIBLE
        }
        if (selectedIndex == items.size - 1) {
            (binding?.firstView as ImageView?)?.visibility = View.INVISIBLE
        } else {
            (binding?.firstView as ImageView?)?.visibility = View.VISIBLE
        }
    }

    fun updateExpandedState() {
        // With 5 rows collapsed, rows 2 to 4 become GONE; with no rows the range 0..-1 is empty
        // and the loop does not run.
        for (i in 0 .. extraViews.size - 1) {
            // The first two views are always shown
            if (i >= 2) {
                if (expanded) {
                    extraViews[i].visibility = View.VISIBLE
                } else {
                    extraViews[i].visibility = View.GONE
                }
            }
        }
        // The label and the arrow rotation (90 degrees expanded, 270 collapsed) follow the same
        // flag as the rows.
        if (expanded) {
            binding?.textView?.text = context.getString(2131952796)
            (binding?.fifthView as ImageView?)?.rotation = 90.0f
        } else {
            binding?.textView?.text = context.getString(2131953168)
            (binding?.fifthView as ImageView?)?.rotation = 270.0f
        }
    }

    /**
     * Throws IndexOutOfBoundsException when items is empty.
     */
    fun getSelectedItem(): GiftCardViewModel {
        return items.get(selectedIndex)
    }

    /** The selected item as the gift card screens read it (a property). */
    val selectedItem: GiftCardViewModel
        /**
         * Renamed on the JVM so it does not clash with getSelectedItem.
         */
        @JvmName("selectedItemValue") get() = getSelectedItem()

    /**
     * Shows the card designs (GiftCardObserver): one page per item in the first layout, of which
     * updateSelection shows the selected one, and one row per item in the second layout, of which
     * updateExpandedState hides those past the first two until expanded; a row selects its item.
     * The carousel follows the screen's lifecycle.
     */
    fun setItems(newItems: List<GiftCardViewModel>, owner: LifecycleOwner) {
        // Data and both view lists are cleared together so their indexes stay aligned.
        items.clear()
        items.addAll(newItems)
        itemViews.clear()
        extraViews.clear()
        // secondView holds the pages and fourthView holds the rows; both are emptied before they
        // are refilled.
        val pages = binding?.secondView as LinearLayout?
        val rows = binding?.fourthView as LinearLayout?
        pages?.removeAllViews()
        rows?.removeAllViews()
        for (item in newItems) {
            val page = ImageView(context)
            // Glide is bound to this view, and each image is loaded twice, once into the page and
            // once into the row.
            Glide.with(this).load(item.imageUrl).into(page)
            // Pages and rows fill the width; their heights come from two dimension resources.
            pages?.addView(page, LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.gift_card_design_height)))
            itemViews.add(page)
            val row = ImageView(context)
            Glide.with(this).load(item.imageUrl).into(row)
            // The row captures the item's id, so a click goes through setSelectedItem's lookup by
            // id rather than a stored index.
            row.setOnClickListener { setSelectedItem(item.id) }
            rows?.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.gift_card_design_row_height)))
            extraViews.add(row)
        }
        (binding?.thirdView as ImageCarousel?)?.registerLifecycle(owner.lifecycle)
        // An earlier selection is kept when it still fits: index 4 with a new list of 3 items
        // resets to 0, and an empty list also gives 0.
        if (selectedIndex >= items.size) selectedIndex = 0
        // Row visibility is set first, and then updateSelection shows the selected page and sets
        // the arrows.
        updateExpandedState()
        updateSelection()
    }

    fun setSelectedItem(id: Int) {
        // Linear scan; with duplicate ids the last match wins, and an unknown id leaves
        // selectedIndex as it was.
        for (i in 0..items.size - 1) {
            if (id == items[i].id) {
                selectedIndex = i
            }
        }
        // The views are refreshed even when no item matched the id.
        updateSelection()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
