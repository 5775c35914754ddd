/*
 * Shows stores on a Google map as numbered markers and in a paged list inside a bottom sheet, with
 * store data fetched through the view model. onCreateView builds the view binding. onViewCreated
 * wires the list, the search controls and the view-model observer, starts the first fetch, then
 * attaches a map fragment whose onMapReady hands over the map. refreshStores sorts the loaded
 * stores with DistanceComparator, copies the first page into stores and redraws the markers. A
 * tapped marker is matched back to its store by title, and that store's details open. Location
 * permission is checked in onResume and in requestUserLocation.
 */
package app.storelocator

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.android.gms.maps.GoogleMap as g_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.Marker
import fragments.BaseFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.QuanomexStore
import eu.garlatra.customer.domain.models.QuanomexStoresListResponse
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.customviews.CustomSearch

import kotlin.math.max
import kotlin.math.min

import app.navigation.MenuAdapter as StoreAdapter
import app.databinding.SwipeLayoutBinding as StoreLocatorBinding
import app.databinding.SwipeLayoutBinding
import com.google.android.gms.maps.CameraUpdateFactory as CameraUpdates
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptorFactory as BitmapDescriptors
import app.storelocator.StoreListHolder as StoreItemClickListener
import app.storelocator.MarkerBitmaps as NavViewUtils
import com.google.android.gms.location.FusedLocationProviderClient as FusedLocationClient
import com.google.android.gms.maps.OnMapReadyCallback as MapReadyCallback
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener as MarkerSelectListener
import com.google.android.gms.maps.model.MarkerOptions as MarkerSpec
import app.observers.ResultObserver
import app.observers.ViewUtils
import androidx.viewbinding.ViewBindings

class StoreLocatorMapFragment : BaseFragment(), MapReadyCallback, MarkerSelectListener {
    var storesResponse: QuanomexStoresListResponse? = null
    var storeLocatorActivity: StoreLocatorActivity? = null
    var storeAdapter: StoreAdapter? = null
    var binding: StoreLocatorBinding? = null
    var map: g_2? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    val viewModel: StoreLocatorViewModel by viewModels()
    /**
     * Number of stores copied per page from filteredStores; page is the next page number, reset to
     * 1 and advanced to 2 once refreshStores fills the first page.
     */
    val pageSize = 10
    var page = 1
    /**
     * stores is the same list instance handed to the adapter in onViewCreated, so it is changed in
     * place and followed by notifyDataSetChanged; refreshStores reads the full set from
     * loadedStores and keeps the sorted copy in filteredStores.
     */
    val stores = ArrayList<QuanomexStore>()
    val loadedStores = ArrayList<QuanomexStore>()
    val filteredStores = ArrayList<QuanomexStore>()

    /** The page shown in the list (the "more stores" button's name for stores). */
    val visibleStores: ArrayList<QuanomexStore> get() = stores

    /** The user's position, or the default centre (the distance sort's name for getUserLatLng()). */
    val userLatLng: LatLng
        /**
         * The property's default JVM getter name would be getUserLatLng, which clashes with the
         * function of that name, so the getter is renamed.
         */
        @JvmName("userLatLngValue") get() = getUserLatLng()

    /**
     * Observer for storesData, registered in onViewCreated against the view lifecycle.
     */
    val cameraObserver = ResultObserver(this, 19)

    /**
     * Rebuilds all markers from stores. With no stores it animates to the user's position at zoom
     * 10. Otherwise it adds one marker per store, labelled with its 1-based list position, and
     * moves the camera to viewModel.selectedLatLng at the given zoom.
     */
    fun showStoreMarkers(zoom: Float) {
        // Route marker events of the map to this fragment
        map?.let { googleMap ->
            googleMap.setOnMarkerClickListener(this)
        }
        // Removing the old markers first keeps repeated calls from stacking duplicates.
        map?.clear() // Clear previous markers
        if (stores.isEmpty()) {
            // Move the camera to the user's position
            map?.let { googleMap ->
                val update = CameraUpdates.newLatLngZoom(getUserLatLng(), 10.0f)
                googleMap.animateCamera(update)
            }
        } else {
            val size = stores.size
            var minLat = Double.POSITIVE_INFINITY
            var maxLat = Double.NEGATIVE_INFINITY
            // NaN means no longitude has been seen yet; the first store sets both ends of the
            // range to its own longitude.
            var minLng = Double.NaN
            var maxLng = Double.NaN

            // The loop runs from 1 so the marker label matches the position shown in the list,
            // while the store itself is read at index i - 1.
            for (i in 1..size) {
                val store = stores[i - 1]
                val latLng = LatLng(store.latitude, store.longitude)
                val bitmap = NavViewUtils.createMarkerBitmap(i.toString(), layoutInflater)
                map?.let {
                    val marker = MarkerSpec()
                    marker.position(latLng)
                    // The store id goes into the title because onMarkerClick finds the store by
                    // comparing its id string with this title.
                    marker.title(store.id.toString())
                    marker.icon(BitmapDescriptors.fromBitmap(bitmap))
                    it.addMarker(marker)
                }

                minLat = min(minLat, latLng.latitude)
                maxLat = max(maxLat, latLng.latitude)

                // Calculate min and max longitude accounting for 180°/-180° wraparound
                val lng = latLng.longitude
                if (minLng.isNaN()) {
                    minLng = lng
                    maxLng = minLng
                } else {
                    // minLng greater than maxLng means the range crosses the 180° line, e.g. min
                    // 170 and max -170 covers 170..180 and -180..-170.
                    val outsideRange = if (minLng <= maxLng) { // normal range
                        !(minLng <= lng && lng <= maxLng)
                    } else { // wrap-around case
                        !(minLng <= lng) && !(lng <= maxLng)
                    }
                    if (outsideRange) {
                        // update the range to include new point
                        if ((minLng - lng + 360.0) % 360.0 < (lng - maxLng + 360.0) % 360.0) {
                            minLng = lng
                        } else {
                            maxLng = lng
                        }
                    }
                }
            }
            // The camera is centred on the selected point rather than on the markers.
            map?.moveCamera(CameraUpdates.newLatLngZoom(viewModel.selectedLatLng, zoom))
        }
    }

    /**
     * isMyLocationEnabled is only set inside enableMyLocation, after its permission check.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: g_2) {
        map = googleMap
        // enableMyLocation does nothing to a null map, so calling it here turns on the location
        // layer when permission was granted before the map was ready.
        enableMyLocation()
        // Switch off the my-location button and the map toolbar
        map?.uiSettings?.isMyLocationButtonEnabled = false
        map?.uiSettings?.isMapToolbarEnabled = false
        // Starts at the user's position or the default location at zoom 13; showStoreMarkers then
        // moves the camera again at zoom 10.
        map?.moveCamera(CameraUpdates.newLatLngZoom(getUserLatLng(), 13f))
        val cameraPosition = viewModel.cameraPosition
        showStoreMarkers(10.0f)
        // Register the map event listener: the camera position is kept for the next marker pass
        map?.let { currentMap ->
            currentMap.setOnCameraMoveListener { viewModel.cameraPosition = currentMap.cameraPosition }
        }
    }

    /**
     * Binds the views by hand. missingId is set before each lookup, so the exception names the
     * first required view that is absent. Children of the search row use their own missingSearchId
     * and are looked up inside searchRoot.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558641, container, false)
        var missingId = 2131362174
        val requestButton = ViewBindings.findChildViewById(view, 2131362174) as Button?
        if (requestButton != null) {
            missingId = 2131363701
            val coordinator = ViewBindings.findChildViewById(view, 2131363701) as CoordinatorLayout?
            if (coordinator != null) {
                missingId = 2131363776
                val scrollView = ViewBindings.findChildViewById(view, 2131363776) as NestedScrollView?
                if (scrollView != null) {
                    missingId = 2131364100
                    val recyclerView = ViewBindings.findChildViewById(view, 2131364100) as RecyclerView?
                    if (recyclerView != null) {
                        missingId = 2131364414
                        val searchRoot = ViewBindings.findChildViewById<View>(view, 2131364414)
                        if (searchRoot != null) {
                            var missingSearchId = 2131362248
                            val firstIcon = ViewBindings.findChildViewById(searchRoot, 2131362248) as ImageView?
                            if (firstIcon != null) {
                                missingSearchId = 2131362249
                                val secondIcon = ViewBindings.findChildViewById(searchRoot, 2131362249) as ImageView?
                                if (secondIcon != null) {
                                    missingSearchId = 2131362614
                                    val search = ViewBindings.findChildViewById(searchRoot, 2131362614) as CustomSearch?
                                    if (search != null) {
                                        val searchBinding = SwipeLayoutBinding(searchRoot as LinearLayout, firstIcon, secondIcon, search, 0)
                                        val newBinding = StoreLocatorBinding(view as LinearLayout, requestButton, coordinator, scrollView,
                                            recyclerView, searchBinding, 7)
                                        binding = newBinding
                                        return newBinding.root
                                    }
                                }
                            }
                            // A missing child of the search row is reported by its own ID rather
                            // than by the row's ID.
                            val resourceName = searchRoot.resources.getResourceName(missingSearchId)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Permission that is granted now, while the activity still records it as denied, counts as
     * newly granted. The page resets, the location refreshes and the stores are fetched again.
     * Later resumes skip this because the flag is already true. Without permission the adapter is
     * switched off and redrawn.
     */
    override fun onResume() {
        super.onResume()
        if (enableMyLocation()) {
            val activity = storeLocatorActivity
            if (activity != null && !activity.locationPermissionGranted) {
                activity.locationPermissionGranted = true
                page = 1
                activity.refreshLocation()
                storeAdapter?.locationEnabled = true
                requireBaseActivity().showLoading()
                viewModel.fetchStores()
            }
        } else {
            storeLocatorActivity?.locationPermissionGranted = false
            storeAdapter?.locationEnabled = false
            storeAdapter?.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a StoreLocatorActivity; any other host fails this cast.
        storeLocatorActivity = (requireBaseActivity() as StoreLocatorActivity)

        // Tied to viewLifecycleOwner so results stop arriving once the view is destroyed.
        viewModel.storesData.observe(viewLifecycleOwner, cameraObserver)

        // binding is non-null here because onCreateView either set it or threw.
        binding!!.apply {
            storeAdapter = StoreAdapter(stores, requireBaseActivity())
            storeAdapter?.locationEnabled = storeLocatorActivity?.locationPermissionGranted ?: false
            val storeList = recyclerview as RecyclerView
            storeList.layoutManager = LinearLayoutManager(requireBaseActivity())
            storeList.adapter = storeAdapter
            // The fetch starts before the map exists; the map is attached at the end of this
            // method.
            requireBaseActivity().showLoading()
            viewModel.fetchStores()
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout as NestedScrollView)
            bottomSheetBehavior?.peekHeight = resources.getDimension(R.dimen.store_locator_bottom_sheet_peek_height).toInt()

            val searchBinding = searchContainer as SwipeLayoutBinding
            // Restores the previous query only when it is non-empty.
            storeLocatorActivity?.lastQuery?.takeIf { it.isNotEmpty() }?.let { searchBinding.search.setText(it) }
            // One listener class handles all four controls, told apart by the int: 0 search, 1
            // clear, 2 request button, 3 action icon.
            searchBinding.search.setOnSearchClickListener(StoreLocatorClickListener(this@StoreLocatorMapFragment, 0))
            searchBinding.clearSearch.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorMapFragment, 1))
            val requestButton = requestStores as Button
            requestButton.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorMapFragment, 2))
            storeAdapter?.onStoreClickListener = StoreItemClickListener(this@StoreLocatorMapFragment)
            searchBinding.actionIcon.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorMapFragment, 3))

            ViewUtils.addClickEffect(searchBinding.search.searchTextView, searchBinding.clearSearch, requestButton)
        }
        // The map is set up once it is ready (onMapReady). Without Google Play services (no maps
        // engine on the device) the map area stays blank and the store list still works.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS) {
            // commitNow attaches the map fragment synchronously, before getMapAsync is called on
            // it.
            val mapFragment = SupportMapFragment.newInstance()
            childFragmentManager.beginTransaction().replace(R.id.store_locator_map, mapFragment).commitNow()
            // onMapReady runs later, once the map is available.
            mapFragment.getMapAsync(this)
        }
    }

    /**
     * Returns true when either fine or coarse location permission is granted. The map's location
     * layer is switched on only if the map already exists, but the result is true either way.
     */
    fun enableMyLocation(): Boolean {
        if (ContextCompat.checkSelfPermission(requireBaseActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(requireBaseActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        // Enable the location layer on the map
        map?.let { googleMap ->
            googleMap.isMyLocationEnabled = true
        }
        return true
    }

    /**
     * Sorts all loaded stores with DistanceComparator and shows the first page. For example, 23
     * loaded stores leave 10 in stores and page at 2. currentLocation must be non-null, because it
     * is read with !! for selectedLatLng.
     */
    fun refreshStores() {
        storeLocatorActivity?.storesSorted = true
        stores.clear()
        filteredStores.clear()

        filteredStores.addAll(loadedStores.sortedWith(DistanceComparator(this, 0)))

        page = 1

        // take copies fewer than pageSize stores when fewer exist.
        stores.addAll(filteredStores.take(pageSize))
        page++
        storeAdapter?.notifyDataSetChanged()
        viewModel.selectedLatLng = LatLng(
            storeLocatorActivity?.currentLocation!!.latitude,
            storeLocatorActivity?.currentLocation!!.longitude
        )

        val cameraPosition = viewModel.cameraPosition
        // Markers are redrawn at zoom 12 around the current location set just above.
        showStoreMarkers(12.0f)
    }

    /**
     * Falls back to StoreLocatorViewModel.DEFAULT_LOCATION while the activity has no current
     * location.
     */
    fun getUserLatLng(): LatLng {
        return if (storeLocatorActivity?.currentLocation != null) LatLng(
            storeLocatorActivity?.currentLocation!!.latitude,
            storeLocatorActivity?.currentLocation!!.longitude
        ) else StoreLocatorViewModel.DEFAULT_LOCATION
    }

    companion object {
        const val INITIAL_FLAG = 0
    }

    /** A store marker was tapped: its title holds the store id, and that store's details open. */
    override fun onMarkerClick(marker: Marker): Boolean {
        // index + 1 below turns the list index back into the 1-based number shown on the marker.
        val index = stores.indexOfFirst { it.id.toString() == marker.title }
        // Returning false for an unknown title leaves the map's default marker handling in place.
        if (index < 0) return false
        openStoreDetails(stores[index], index + 1)
        return true
    }

    /**
     * A null store is ignored. Otherwise the store and its 1-based position go to the details
     * activity as extras.
     */
    fun openStoreDetails(quanomexStore: QuanomexStore?, currentItemPosition: Int) {
        if (quanomexStore != null) {
            val intent = Intent(requireBaseActivity(), QuanomexStoreDetailsActivity::class.java)
            intent.putExtra("tag_quanomex_store_info", quanomexStore)
            intent.putExtra("tag_quanomex_store_position", currentItemPosition)
            requireBaseActivity().startActivity(intent)
        }
    }

    /**
     * Unlike enableMyLocation, this path needs both fine and coarse permission. It acts only when
     * the GPS provider is enabled. A known location refreshes the stores at once; otherwise the
     * last known fused location is requested first.
     */
    fun requestUserLocation() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            storeLocatorActivity?.locationHelper?.let {
                val locationManager = it.locationManager as LocationManager
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (storeLocatorActivity?.currentLocation != null) {
                        refreshStores()
                    } else {
                        // Fused location client for the last known position
                        val client: FusedLocationClient = LocationServices.getFusedLocationProviderClient(requireBaseActivity())
                        // The permission check is repeated just before lastLocation; with neither
                        // permission it returns without requesting.
                        if (ContextCompat.checkSelfPermission(
                                requireBaseActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                requireBaseActivity(),
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED) {
                            return
                        }
                        // The callback runs asynchronously; only a non-null location is stored and
                        // triggers refreshStores.
                        client.lastLocation.addOnSuccessListener { location ->
                            if (location != null) {
                                storeLocatorActivity?.currentLocation = location
                                refreshStores()
                            }
                        }
                    }
                }
            }
        } else {
            // Without permission, the dialog offers a settings button handled by
            // SettingsDialogListener and a button that only dismisses.
            val view = AlertDialog.Builder(context)
            with(view) {
                setMessage(getString(R.string.alert_store_dont_have_permission_message))
                setPositiveButton(getString(R.string.alert_setting_card_text), SettingsDialogListener(this@StoreLocatorMapFragment, 3))
                setNegativeButton(getString(R.string.alert_later_card_text), null)
            }
            view.create().show()
        }
    }
}
