package app.ui.adapters

import android.content.Context
import android.view.View
import app.ui.TextHelpers
import app.analytics2.AnalyticsTracker
import eu.garlatra.customer.domain.models.QuanomexOfferLinks

/**
 * Opens one of two offer links from the adapter payload; type 0 is the top link, any other value
 * the bottom one.
 */
class OfferLinksClickListener(val owner: MultiTypeAdapter, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Both casts assume the adapter's context is a Context and its payload a
                // QuanomexOfferLinks or null; a null payload passes a null link.
                TextHelpers.openInChrome(
                    owner.context as Context,
                    (owner.payload as QuanomexOfferLinks?)?.top
                )
                // The label tells analytics which of the two buttons was used.
                AnalyticsTracker.trackOffersClick("View all offers (top)", AnalyticsTracker.getUserType())
            }
            else -> {
                TextHelpers.openInChrome(
                    owner.context as Context,
                    (owner.payload as QuanomexOfferLinks?)?.bottom
                )
                AnalyticsTracker.trackOffersClick("View all offers (bottom)", AnalyticsTracker.getUserType())
            }
        }
    }

}
