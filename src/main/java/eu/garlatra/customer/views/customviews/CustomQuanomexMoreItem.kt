/*
 * A tappable menu row that shows a title. A tap anywhere on its root layout goes to a
 * ClickActionListener that receives this view and the context. setTitleAndUrl stores the URL that
 * link exposes and sets the label text.
 */
package eu.garlatra.customer.views.customviews

import app.ui.adapters.ClickActionListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.ItemRowBinding

class CustomQuanomexMoreItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding: ItemRowBinding =
            ItemRowBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null, and so does link, until setTitleAndUrl is called.
     */
    var redirectUrl: String? = null
    // ClickActionListener 3 opens the row's URL under this name.
    val link get() = redirectUrl

    init {
        binding.rootLayout.setOnClickListener(ClickActionListener(3, this, context))
    }

    fun setTitleAndUrl(title: String, redirectUrl: String) {
        this.redirectUrl = redirectUrl
        binding.labelView.text = title
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
