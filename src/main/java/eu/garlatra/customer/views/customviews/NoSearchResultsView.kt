package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.databinding.ViewNoSearchResultsBinding
import eu.garlatra.customer.R

/**
 * This class generate a No Search Results UI component.
 */
class NoSearchResultsView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding: ViewNoSearchResultsBinding = ViewNoSearchResultsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set the keyword that produced no search results
     */
    fun setMessage(message: String) {
        // The keyword is wrapped in double quotes before being inserted into the message template.
        val extra = "\"$message\""
        // The resource string must contain one format placeholder for the quoted keyword.
        binding.extra.text = context.getString(R.string.cms_quanomex_global_search_empty_search_results2).format(extra)
    }
}
