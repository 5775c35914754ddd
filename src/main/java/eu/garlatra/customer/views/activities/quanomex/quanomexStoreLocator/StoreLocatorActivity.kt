/*
 * Hosts the store locator map and tracks the user's location. A fresh start inflates the layout,
 * fails fast if the fragment frame is missing, registers a back-press handler and asks for
 * location permission; a start from saved state finishes the activity instead. Several properties
 * are aliases over the same few fields: mLocationGranted and locationPermissionGranted both read
 * and write isLocationRequested, currentLocation reads and writes lastLocation, and storesSorted
 * reads and writes isLocationTracking. requestLastLocation, which requestLocation and
 * refreshLocation also reach, stores the fused provider's last known location asynchronously once
 * either location permission is granted.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator

import base.BaseViewActivity
import app.locator.StoreLocationPermissionListener as ProductItemListener
import app.storelocator.LocationHelper as BackgroundRequestManager
import app.storelocator.StoreInfoFragment
import app.storelocator.StoreLocatorMapFragment as StoreLocatorFragment
import app.backpress.BackPressHandler
import app.chat.callbacks.PermissionHelper2
import app.storemap.StoreDetailsViewModel
import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBindings
import com.google.android.gms.location.LocationServices
import eu.garlatra.customer.R

class StoreLocatorActivity : BaseViewActivity(18) {

    companion object {
        const val DEFAULT_VALUE = 0

    }
    var storeLocatorFragment: StoreLocatorFragment? = null
    var binding: StoreInfoFragment? = null
    var lastQuery = ""
    /**
     * Null until a last known location arrives; requestLastLocation never sets it back to null.
     */
    var lastLocation: Location?=null
    /**
     * Backing field for both mLocationGranted and locationPermissionGranted, so setting either one
     * changes both.
     */
    var isLocationRequested = false
    /**
     * Backing field for storesSorted.
     */
    var isLocationTracking = false
    var locationHelper: BackgroundRequestManager?=null
    val viewModel: StoreDetailsViewModel by viewModels()

    /** The store search screen (the search row opens it; StoreLocatorClickListener 0). */
    var storeInfoFragment: StoreInfoFragment? = null

    // The names the map fragment, the permission result (ActivityResultHandler 7) and the store
    // list read these members by.
    var mMapFragment: StoreLocatorFragment?
        get() = storeLocatorFragment
        set(value) { storeLocatorFragment = value }
    /**
     * Writes through to isLocationRequested, the same field locationPermissionGranted uses below.
     */
    var mLocationGranted: Boolean
        get() = isLocationRequested
        set(value) { isLocationRequested = value }
    var locationPermissionGranted: Boolean
        get() = isLocationRequested
        set(value) { isLocationRequested = value }
    /**
     * Reads and writes lastLocation, so a location stored by requestLastLocation becomes visible
     * here.
     */
    var currentLocation: Location?
        get() = lastLocation
        set(value) { lastLocation = value }
    var storesSorted: Boolean
        get() = isLocationTracking
        set(value) { isLocationTracking = value }

    /**
     * Both names run the same request; neither adds anything to it.
     */
    fun requestLocation() = requestLastLocation()
    fun refreshLocation() = requestLastLocation()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the activity is recreated from saved state, it closes rather than rebuilding its
        // layout and permission request.
        if (savedInstanceState == null) {
            // Inflate the layout and make sure its fragment frame is present
            val view = layoutInflater.inflate(R.layout.activity_store_locator, null, false)
            // Without the frame, the map fragment has nowhere to go, so startup throws with the
            // resource name in the message.
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragmentFrame) == null) {
                val resourceName = view.resources.getResourceName(R.id.fragmentFrame)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // The cast requires the layout's root to be a LinearLayout; any other root throws
            // ClassCastException.
            val layout = view as LinearLayout
            setContentView(layout)
            onBackPressedDispatcher.addCallback(
                this,
                BackPressHandler(this, 18)
            )
            // Requested only after the content view and back handler are in place.
            PermissionHelper2.requestLocationPermission(
                this,
                ProductItemListener(this, 1)
            )
        } else {
            finish()
        }
        // Created on both paths, including after finish has been called.
        locationHelper = BackgroundRequestManager(this)
    }

    fun requestLastLocation(){
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // Returns without doing anything only when both fine and coarse location are denied;
        // either grant is enough to continue.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !== PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !== PackageManager.PERMISSION_GRANTED) {
            return
        }
        // The listener runs later, so lastLocation is not yet updated when this method returns. A
        // null location, meaning none is cached, keeps the previous value.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
            if (location!= null){
                location.let {
                    lastLocation = it
                }
            }

        }
    }

}
