/*
 * Forwards a click on the promotion image to the holder's button, whatever the type, so both taps
 * act the same.
 */
package app.ui.adapters

import android.view.View

class ImageClickListener(
    val holder: PromotionViewHolder,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.type) {
            0 -> holder.button.performClick()
            else -> holder.button.performClick()
        }
    }
}
