package decoration

import android.view.View
import listeners.CarouselListener
import models.CarouselItem

/**
 * Returns true so every long click is consumed and never also handled as a click.
 */
class CarouselLongClickListener(
    val owner: CarouselListener,
    position: Int,
    val item: CarouselItem
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // No carousel kind reacts to a long click; the event is only consumed.
        return true
    }
}
