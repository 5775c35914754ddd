/*
 * Inflates the competition layout into this view and provides a helper that compares a Boolean
 * list with an array.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.databinding.ViewChristmasCompetitionBinding

class ChristmasCompetitionView(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs) {

    private val binding = ViewChristmasCompetitionBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {

        // Last index, not above size, where the list and the array differ.
        fun ArrayList<Boolean>.findLastMismatch(that: Array<Boolean>, size: Int): Int? {
            // Scanning downward makes the first hit the highest index. For example, list [true,
            // false, true] and array [true, true, false] with size 1 skip index 2 and return 1;
            // null means no index differs.
            for (i in lastIndex downTo 0) {
                if (i <= size && this[i] != that[i]) {
                    return i
                }
            }
            return null
        }
    }

}
