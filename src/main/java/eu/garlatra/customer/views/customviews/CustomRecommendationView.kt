/*
 * Shows a heading above a horizontally scrolling list of Product items. The init block inflates
 * the recycler layout, wraps its title and list in a RecyclerBinding, and attaches a
 * DatePickerHolderAlt built over the private recommendations list. setProductRecommendation later
 * refills that same list in place and tells the adapter to redraw.
 */
package eu.garlatra.customer.views.customviews

import app.ui.adapters.DatePickerHolderAlt
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerBinding
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.R
import androidx.viewbinding.ViewBindings

class CustomRecommendationView(context: Context, attrs: AttributeSet?) : LinearLayout(context,
    attrs) {
    private val binding: `RecyclerBinding`
    /**
     * Declared before the init block so it already exists when it is handed to the adapter.
     * setProductRecommendation mutates this list and never replaces it.
     */
    private val recommendations: ArrayList<Product> = ArrayList()
    var mRecommendationsAdapter: DatePickerHolderAlt? = null

    init {
        val root = LayoutInflater.from(
            context
        ).inflate(R.layout.recycler, this, false)
        addView(root)
        val titleView = ViewBindings.findChildViewById(root, R.id.recommendations_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recommendations_title))
        val layout = root as LinearLayout
        val recyclerView = ViewBindings.findChildViewById(root, R.id.recommendations_list) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recommendations_list))
        binding = RecyclerBinding(layout, titleView, layout, recyclerView)

        mRecommendationsAdapter = DatePickerHolderAlt(context, recommendations)

        // Horizontal and not reversed, so the items form a single row that scrolls sideways.
        val llm = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        (binding.secondView as RecyclerView).layoutManager = llm
        (binding.secondView as RecyclerView).adapter = mRecommendationsAdapter
        (binding.secondView as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * Shows the heading and puts the products into the list the adapter was given.
     */
    fun setProductRecommendation(products: List<Product>?, heading: String?) {
        (binding.firstView as TextView).text = heading
        // Clearing first means a null products argument leaves an empty list rather than the old
        // items.
        recommendations.clear()
        products?.let { recommendations.addAll(it) }
        // A full data-set change is signalled because any number of items may have been replaced.
        // Nothing is signalled while mRecommendationsAdapter is null.
        mRecommendationsAdapter?.notifyDataSetChanged()
    }
}
