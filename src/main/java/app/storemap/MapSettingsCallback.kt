package app.storemap

import com.google.android.gms.maps.GoogleMap as MapController
import com.google.android.gms.maps.OnMapReadyCallback as MapReadyCallback

internal class MapSettingsCallback : MapReadyCallback {

    /**
     * The store details map is a still picture of the store's place: rotating, scrolling and
     * zooming are switched off.
     */
    override fun onMapReady(googleMap: MapController) {
        googleMap.uiSettings.isRotateGesturesEnabled = false
        googleMap.uiSettings.isScrollGesturesEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isZoomGesturesEnabled = false
    }

}
