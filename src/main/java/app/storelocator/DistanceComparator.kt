/*
 * Sorts stores by their distance in km from a reference point, nearest first. When kind is 0, the
 * point is the host activity's last known location; any other kind uses the fragment's userLatLng.
 */
package app.storelocator

import com.google.android.gms.maps.model.LatLng
import eu.garlatra.customer.domain.models.QuanomexStore
import java.util.Comparator
import kotlin.comparisons.compareValues

class DistanceComparator(val fragment: StoreLocatorMapFragment, val kind: Int) :
    Comparator<QuanomexStore> {
    override fun compare(o1: QuanomexStore, o2: QuanomexStore): Int {
        return when (kind) {
            0 -> {
                // With kind 0, the activity and its lastLocation must both be non-null, or the !!
                // throws during sorting.
                val fromLatLng = LatLng(
                    fragment.storeLocatorActivity?.lastLocation!!.latitude,
                    fragment.storeLocatorActivity?.lastLocation!!.longitude
                )
                compareValues(o1.distanceKm(fromLatLng), o2.distanceKm(fromLatLng))
            }

            else -> {
                compareValues(o1.distanceKm(fragment.userLatLng), o2.distanceKm(fragment.userLatLng))
            }
        }
    }
}
