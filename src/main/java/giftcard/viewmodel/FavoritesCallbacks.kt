package giftcard.viewmodel

import eu.garlatra.customer.views.activities.favourites.FavoritesActivity

/**
 * What the favourites list (DatePickerHolder) hands its row clicks to: the screen, whose view model
 * the row listeners call.
 */
class FavoritesCallbacks(val activity: FavoritesActivity)
