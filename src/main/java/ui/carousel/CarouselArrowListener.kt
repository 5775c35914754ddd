/*
 * Moves an image carousel by one item per click: direction 0 steps forward, and any other value
 * steps back.
 */
package ui.carousel

import android.view.View
import org.imaginativeworld.whynotimagecarousel.ImageCarousel

class CarouselArrowListener(
    @JvmField val carousel: ImageCarousel,
    @JvmField val direction: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (direction) {
            0 -> carousel.currentPosition = carousel.currentPosition + 1
            else -> carousel.currentPosition = carousel.currentPosition - 1
        }
    }
}
