package app.storelocator

import app.ui.TextHelpers
import com.google.android.gms.maps.model.LatLng
import eu.garlatra.customer.domain.models.QuanomexStore

/** The straight-line distance in kilometres from [from] to the store. */
fun QuanomexStore.distanceKm(from: LatLng): Double {
    return TextHelpers.distanceKm(this, from)
}
