package app.storelocator

import android.app.Activity
import android.content.Context
import android.location.LocationManager

/** The store locator's location access: the system location service (GPS on or off). */
class LocationHelper(activity: Activity) {
    @JvmField
    val locationManager: LocationManager? = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
}
