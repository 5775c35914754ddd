/*
 * Click listener for one star of a rating bar. Kinds 0 to 3 apply ratings 1 to 4 and any other
 * kind applies 5, so kind acts as a zero-based star index.
 */
package app.checkout.ui

import android.view.View
import eu.garlatra.customer.views.customviews.CustomRatingBar

class RatingClickListener(private val ratingBar: CustomRatingBar,
                          private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> ratingBar.applyRating(1)
            1 -> ratingBar.applyRating(2)
            2 -> ratingBar.applyRating(3)
            3 -> ratingBar.applyRating(4)
            else -> ratingBar.applyRating(5)
        }
    }
}
