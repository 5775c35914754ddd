/*
 * Finds the recommendation view once at construction, so an adapter can bind it through
 * recommendationView without another lookup.
 */
package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.views.customviews.CustomRecommendationView

/**
 * Holder for a single CustomRecommendationView.
 */
class RecommendationViewHolder2(item: View) : RecyclerView.ViewHolder(item) {
    @JvmField
    val recommendationView: CustomRecommendationView

    init {
        recommendationView = item.findViewById<CustomRecommendationView>(0x7f0a0334)
    }
}
