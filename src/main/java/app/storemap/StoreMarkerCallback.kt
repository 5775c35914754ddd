/*
 * Once the map is ready, replaces its content with a single marker at the activity's store,
 * labelled with the store's list position and titled with its name, then centres the camera there.
 */
package app.storemap

import com.google.android.gms.maps.GoogleMap as MapController
import com.google.android.gms.maps.CameraUpdateFactory as CameraUpdates
import com.google.android.gms.maps.model.BitmapDescriptorFactory as MarkerIcons
import com.google.android.gms.maps.model.MarkerOptions as MapMarker
import com.google.android.gms.maps.OnMapReadyCallback as MapReadyCallback
import app.storelocator.MarkerBitmaps as ViewUtils
import com.google.android.gms.maps.model.LatLng
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity

internal class StoreMarkerCallback(private val activity: QuanomexStoreDetailsActivity) : MapReadyCallback {

    override fun onMapReady(googleMap: MapController) {
        // Clearing first keeps repeated callbacks from stacking markers.
        googleMap.clear()
        // The store must be set before the map is ready; a null store throws here.
        val latLng = LatLng(activity.store!!.latitude, activity.store!!.longitude)

        val markerIcon = MarkerIcons.fromBitmap(
            ViewUtils.createMarkerBitmap(
                activity.storePosition.toString(),
                activity.layoutInflater
            )
        )
        val markerOptions = MapMarker()
        markerOptions.position(latLng)
        markerOptions.title(activity.store?.name)
        markerOptions.icon(markerIcon)
        googleMap.addMarker(markerOptions)
        // Zoom level 15 is set directly, with no animation.
        googleMap.moveCamera(CameraUpdates.newLatLngZoom(latLng, 15f))
    }

}
