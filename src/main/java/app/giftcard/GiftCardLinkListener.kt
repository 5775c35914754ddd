/*
 * Handles clicks on the gift card views. The position fixed at construction picks one of three
 * pages, and the click is tracked under a label for that choice together with the current user
 * type. The page is then opened through the owning fragment's host context.
 */
package app.giftcard

import android.view.View
import app.analytics.getUserType
import app.analytics.trackBuyGiftCardClick
import app.web.openUrl

class GiftCardLinkListener(
    val fragment: GiftCardFragment,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = position
        val fragment = fragment
        // Only 0 and 1 have their own branches. Every other value, including negatives or values
        // above 2, records the FAQ label and opens the FAQ page.
        when (position) {
            0 -> {
                "euro button".trackBuyGiftCardClick(getUserType())
                // Tracking happens before the page opens, so the event is recorded even if opening
                // the URL fails.
                openUrl(
                    fragment.requireHostContext(),
                    "https://www.shop.example/content/app-gift-card-euro?utm_source=Shop_App&utm_medium=Shop_App&utm_campaign=App_Traffic_\u2013_Gift_Card_EUR"
                )
            }

            1 -> {
                "GBP button".trackBuyGiftCardClick(getUserType())
                openUrl(
                    fragment.requireHostContext(),
                    "https://www.shop.example/content/app-gift-card-pound?utm_source=Shop_App&utm_medium=Shop_App&utm_campaign=App_Traffic_\u2013_Gift_Card_GBP"
                )
            }

            else -> {
                "gift card FAQs".trackBuyGiftCardClick(getUserType())
                openUrl(
                    fragment.requireHostContext(),
                    "https://www.shop.example/content/faqs-gift-card"
                )
            }
        }
    }
}
