/*
 * A toolbar view that shows either a text title or an icon in the same place, depending on whether
 * a title is given.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.ToolbarBinding
import eu.garlatra.customer.R

class QuanomexHomeToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding: ToolbarBinding =
        ToolbarBinding.inflate(LayoutInflater.from(context), this, true)


    fun setTitle(title: String?) {
        // Null means no title: GONE removes the title's space, and the icon is shown instead.
        if (title == null) {
            binding.titleView.visibility = GONE
            binding.icon.visibility = VISIBLE
        } else {
            binding.titleView.text = title
            binding.titleView.visibility = VISIBLE
            binding.icon.visibility = GONE
        }
    }
}
