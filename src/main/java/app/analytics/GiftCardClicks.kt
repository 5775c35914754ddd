package app.analytics

import app.analytics2.AnalyticsTracker

/** The user type the analytics events carry (AnalyticsTracker's), as the gift card links read it. */
fun getUserType(): String = AnalyticsTracker.getUserType()

/** A click on one of the buy-gift-card links, labelled by the receiver. */
fun String.trackBuyGiftCardClick(userType: String?) = AnalyticsTracker.trackBuyGiftCardClick(this, userType)
