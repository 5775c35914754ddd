package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import app.databinding.CarouselBinding2
import eu.garlatra.customer.domain.models.GiftCard
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem

/**
 * Horizontal carousel that displays the gift cards with a page indicator.
 */
class QuanomexGiftCardsListHorizontal(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding: CarouselBinding2 = CarouselBinding2.inflate(LayoutInflater.from(context), this, true)

    private val giftCards = arrayListOf<GiftCard>()
    /**
     * display fills giftCards; getSelectedItem returns null until it has run.
     */
    private val cardBuffer = arrayListOf<Any?>()

    /**
     * Shows the wallet's gift cards; the carousel follows the screen's lifecycle.
     */
    fun display(giftCards: ArrayList<GiftCard>, lifecycle: Lifecycle) {
        this.giftCards.clear()
        this.giftCards.addAll(giftCards)
        binding.carousel.registerLifecycle(lifecycle)
        // Each card is stored as JSON under "tag_item", as the carousel's gift card pages read it.
        binding.carousel.setData(giftCards.map { CarouselItem(hashMapOf("tag_item" to Gson().toJson(it))) })
    }

    /**
     * Custom getSelectedItem implementation that will provide the selected item in the carousel
     * @return The selected [GiftCard]
     */
    fun getSelectedItem(): GiftCard? {
        // A position of -1 is treated as the first item, so the first card is returned before any
        // scroll.
        var itemPosition = binding.carousel.currentPosition
        if (itemPosition == -1) itemPosition = 0

        // Returns null when the list is empty or the position is past the end, instead of
        // throwing.
        return if (itemPosition != null && itemPosition < giftCards.size) giftCards[itemPosition] else null
    }

    /**
     * Set the current position in the carousel
     * @param position The item to set as selected
     */
    fun setSelectedItem(position: Int) {
        binding.carousel.currentPosition = position
    }
}
