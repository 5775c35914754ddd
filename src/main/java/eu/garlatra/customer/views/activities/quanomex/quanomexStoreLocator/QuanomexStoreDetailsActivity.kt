/*
 * Shows one store's details from a store passed in the launching intent: its name, an optional
 * distance, a tappable phone number, a multi-line address, a navigate button, weekly home and
 * grocery opening hours, upcoming seasonal hours and services. onCreate inflates the binding, asks
 * for location permission, and reads the store and its position from the intent. Only when a store
 * is present does it wire the map fragment and four vertical lists, then fill them. The weekly
 * home and grocery sections each show either their list or a text view in its place. The toolbar
 * chat button is wired whether or not a store arrived.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator

import adapters.InfoAdapter
import adapters.SeasonalHoursAdapter
import app.base.BaseActivity
import app.clicks.ClickRouter
import databinding.ActivityStoreDetailsBinding
import extensions.getParcelableCompat
import app.adapters.ClickHandler
import app.locator.StoreLocationPermissionListener as ProductItemListener
import permissions.requestLocationPermission
import app.storemap.MapSettingsCallback
import app.storemap.NavigateOnClickListener
import app.storemap.StoreMarkerCallback
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.QuanomexStore
import java.time.LocalDate
import ui.spans.LinkSpan
import views.show

/**
 * Activity for displaying details of a Quanomex store
 */
class QuanomexStoreDetailsActivity : BaseActivity() {

    /**
     * Starts at INITIAL_STATE (0), but onCreate overwrites it from the intent and falls back to 1
     * when the extra is absent.
     */
    var storePosition: Int = INITIAL_STATE
    var binding: ActivityStoreDetailsBinding? = null
    /** The binding under the name the location permission result reads (ActivityResultHandler 7). */
    val mBinding: ActivityStoreDetailsBinding? get() = binding
    /**
     * Null when the intent has no store extra; in that case none of the store views are filled.
     */
    var store: QuanomexStore? = null
    /**
     * Assigned only inside the store branch of onCreate, so it stays uninitialized when no store
     * was passed.
     */
    lateinit var mapFragment: SupportMapFragment

    val groceryHoursAdapter = InfoAdapter(0)
    val homeHoursAdapter = InfoAdapter(0)
    val servicesAdapter = InfoAdapter(1)
    /**
     * Lazy because the adapter takes this activity. It is created the first time the seasonal list
     * is given its adapter.
     */
    val seasonalHoursAdapter by lazy { SeasonalHoursAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflatedBinding = ActivityStoreDetailsBinding.inflate(layoutInflater)
        binding = inflatedBinding
        setContentView(inflatedBinding.root)

        requestLocationPermission(ProductItemListener(this, 0))

        // Extract arguments
        store = intent.getParcelableCompat("tag_quanomex_store_info", QuanomexStore::class.java)
        // A missing extra yields 1, not INITIAL_STATE.
        storePosition = intent.getIntExtra("tag_quanomex_store_position", 1)

        store?.let {
            mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            // The map is requested twice, once here with the settings callback and once below with
            // the marker callback. Each callback runs when the map is ready.
            mapFragment.getMapAsync(MapSettingsCallback())

            binding?.apply {
                // Configure RecyclerViews
                seasonalOpeningHoursList.apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    adapter = seasonalHoursAdapter
                }

                openingHoursList.apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    adapter = homeHoursAdapter
                }

                groceryOpeningHoursList.apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    adapter = groceryHoursAdapter
                }

                optionsList.apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    adapter = servicesAdapter
                }
            }

            mapFragment.getMapAsync(StoreMarkerCallback(this))

            binding?.apply {
                // Set basic store information
                textViewStoreName.text = it.name
                textViewDistance.apply {
                    if (store!!.showDistance) {
                        visibility = View.VISIBLE
                        // The distance value is formatted through the distance string resource
                        // rather than concatenated here.
                        text = getString(R.string.distance, store!!.distance)
                    } else {
                        visibility = View.GONE
                    }
                }

                // Set phone number with clickable link
                val phoneNo = store!!.phone
                // The leading space puts the number at index 1. For phone "0123" the text is "
                // 0123", and the link span below covers indexes 1 to 5.
                binding?.textViewPhone?.text = " $phoneNo"
                binding?.textViewPhone?.let { phoneView ->
                    val spannable = SpannableString(phoneView.text)
                    // indexOf returns the first match, which is the number itself because the
                    // prefix is only a space.
                    val linkStart = phoneView.text.toString().indexOf(phoneNo)
                    spannable.setSpan(
                        LinkSpan(ClickRouter(8, phoneNo, this@QuanomexStoreDetailsActivity), 0),
                        linkStart,
                        linkStart + phoneNo.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Without LinkMovementMethod the span is drawn, but taps are not delivered to
                    // it.
                    phoneView.movementMethod = LinkMovementMethod.getInstance()
                    phoneView.setText(spannable, TextView.BufferType.SPANNABLE)
                }

                // Build and set address
                val location = StringBuilder().apply {
                    // Lines are joined with newlines, empty or null address2, address3 and county
                    // are skipped, and county gets a trailing comma. For address1 "1 High St",
                    // address2 "", county "Kent" and postcode "AB1", the text is "1 High
                    // St\nKent,\nAB1".
                    append(it.address1).append("\n")
                    it.address2?.let { addr -> if (addr.isNotEmpty()) append(it.address2).append("\n") }
                    it.address3?.let { addr -> if (addr.isNotEmpty()) append(it.address3).append("\n") }
                    it.county?.let { county -> if (county.isNotEmpty()) append("${it.county},").append("\n") }
                    append(it.postcode)
                }.toString()
                textViewAddress.text = location

                // Set up navigation button
                val latitude: Double = store!!.latitude
                val longitude: Double = store!!.longitude
                binding?.buttonNavigate?.setOnClickListener(NavigateOnClickListener(latitude, longitude, this@QuanomexStoreDetailsActivity))

                // Populate opening hours
                val homeOpeningHours = if (store!!.storeOpenTimes.home?.sunOpenTimes != null) {
                    // Built only when Sunday hours exist; other days may still be null inside the
                    // pairs. The adapter receives the days in Monday-to-Sunday order.
                    listOf(
                        "Monday" to store!!.storeOpenTimes.home?.monOpenTimes,
                        "Tuesday" to store!!.storeOpenTimes.home?.tueOpenTimes,
                        "Wednesday" to store!!.storeOpenTimes.home?.wedOpenTimes,
                        "Thursday" to store!!.storeOpenTimes.home?.thuOpenTimes,
                        "Friday" to store!!.storeOpenTimes.home?.friOpenTimes,
                        "Saturday" to store!!.storeOpenTimes.home?.satOpenTimes,
                        "Sunday" to store!!.storeOpenTimes.home?.sunOpenTimes
                    )
                } else {
                    // Null makes the home section show its fallback text instead of the list.
                    null
                }
                val groceryOpeningHours = if (store!!.storeOpenTimes.grocery?.sunOpenTimes != null) {
                    listOf(
                        "Monday" to store!!.storeOpenTimes.grocery?.monOpenTimes,
                        "Tuesday" to store!!.storeOpenTimes.grocery?.tueOpenTimes,
                        "Wednesday" to store!!.storeOpenTimes.grocery?.wedOpenTimes,
                        "Thursday" to store!!.storeOpenTimes.grocery?.thuOpenTimes,
                        "Friday" to store!!.storeOpenTimes.grocery?.friOpenTimes,
                        "Saturday" to store!!.storeOpenTimes.grocery?.satOpenTimes,
                        "Sunday" to store!!.storeOpenTimes.grocery?.sunOpenTimes
                    )
                } else {
                    // Null makes the grocery section show its fallback text instead of the list.
                    null
                }
                val seasonalData = store?.storeOpenTimes?.seasonal

                // Handle special seasonal hours if available
                if (seasonalData != null && store?.storeOpenTimes?.seasonal?.seasonTitle != null) {
                    // Entries dated before today are dropped, while today and later stay. With
                    // today the 10th and entries on the 9th, 10th and 11th, the 10th and 11th
                    // remain.
                    val data = if (store!!.storeOpenTimes.seasonal?.seasonalHoursTimes != null) {
                        val currentDate = LocalDate.now()
                        store?.storeOpenTimes?.seasonal?.seasonalHoursTimes?.mapNotNull { season ->
                            if (season.date.isBefore(currentDate)) null else Pair(season.date, season.hours)
                        }
                    } else {
                        null
                    }
                    // The adapter is updated even when filtering leaves an empty list.
                    data?.let { seasonalHoursAdapter.setData(it) }

                    // Header and list are shown only when at least one current or future entry is
                    // left. Both are hidden otherwise, including when there is no season title.
                    if (!data.isNullOrEmpty()) {
                        seasonalOpeningHoursHeader.text = getString(R.string.special_opening_hours, store?.storeOpenTimes?.seasonal?.seasonTitle)
                        seasonalOpeningHoursList.isVisible = true
                        seasonalOpeningHoursHeader.isVisible = true
                    } else {
                        seasonalOpeningHoursHeader.isVisible = false
                        seasonalOpeningHoursList.isVisible = false
                    }
                } else {
                    seasonalOpeningHoursHeader.isVisible = false
                    seasonalOpeningHoursList.isVisible = false
                }

                // Configure grocery opening hours
                textViewSubTitleGrocery.run {
                    // This subtitle view is the fallback for grocery hours: it is hidden while the
                    // grocery list shows, and shown when there are none.
                    if (groceryOpeningHours != null) {
                        groceryHoursAdapter.setData(groceryOpeningHours)
                        groceryOpeningHoursList.visibility = View.VISIBLE
                        visibility = View.GONE
                    } else {
                        groceryOpeningHoursList.visibility = View.GONE
                        visibility = View.VISIBLE
                    }
                }

                // Configure home opening hours
                textViewTitleGrocery.run {
                    // This title view pairs with the home hours list and is shown only when no
                    // home hours were built.
                    if (homeOpeningHours != null) {
                        homeHoursAdapter.setData(homeOpeningHours)
                        openingHoursList.visibility = View.VISIBLE
                        visibility = View.GONE
                    } else {
                        openingHoursList.visibility = View.GONE
                        visibility = View.VISIBLE
                    }
                }

                // Set services data
                servicesAdapter.setData(it.services)
            }
        }

        // Runs outside the store branch, so the chat button is set up even when no store was
        // passed.
        binding?.quanomexToolbar?.buttonChatWithUs?.setOnClickListener(ClickHandler(this, 24))
        binding?.quanomexToolbar?.buttonChatWithUs.show()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
