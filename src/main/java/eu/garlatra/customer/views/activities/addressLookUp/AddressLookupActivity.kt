/*
 * Searches addresses for one country and shows them in a list, returning the tapped one through
 * AddressSelectListener. The country code comes from the intent or the app's default resource.
 * Each query is trimmed, Base64-encoded and sent to the view model once it has three or more
 * characters. Successful answers refill the one results list the adapter was built with. Errors go
 * to handleError.
 */
package eu.garlatra.customer.views.activities.addressLookUp

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ClickHandler
import app.address.AddressSelectListener
import app.country.CountryViewModel
import app.result.ApiResult
import app.ui.TextHelpers
import app.ui.adapters.MultiViewAdapter
import base.BaseViewActivity
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Status

/**
 * Finds an address by street or postcode in the chosen country; tapping a result returns it to
 * the caller under "tag_address_search" with result code 1.
 */
class AddressLookupActivity : BaseViewActivity(4) {

    val viewModel: CountryViewModel by viewModels()
    /**
     * The adapter is constructed with this same list object. The observer only clears and refills
     * it, then notifies the adapter.
     */
    val results = ArrayList<Any?>()
    var adapter: MultiViewAdapter? = null
    var countryCode = ""

    val resultsObserver = Observer<ApiResult<*>> { result ->
        when (result.status) {
            Status.SUCCESS -> {
                // Clearing first means a new answer replaces the previous hits rather than adding
                // to them. A success with null data leaves the list empty.
                results.clear()
                (result.data as List<*>?)?.let { results.addAll(it) }
                adapter?.notifyDataSetChanged()
            }
            Status.ERROR -> handleError(result.code, result.message, result.details)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_lookup)
        // When the caller passes no country code, the app's own country code resource is used.
        countryCode = intent.getStringExtra("tag_country_code") ?: getString(R.string.country_code)
        findViewById<View>(R.id.address_lookup_back).setOnClickListener(ClickHandler(this, 14))

        val list = findViewById<RecyclerView>(R.id.address_lookup_results)
        list.layoutManager = LinearLayoutManager(this)
        adapter = MultiViewAdapter(0, results).apply { extra = AddressSelectListener(this@AddressLookupActivity) }
        list.adapter = adapter
        viewModel.searchResults.observe(this, resultsObserver)

        // A search runs once at least three characters are typed.
        findViewById<EditText>(R.id.address_lookup_query).doAfterTextChanged { text ->
            val query = text?.toString()?.trim() ?: ""
            // Shorter input sends nothing, so the last results stay on screen. For example, "  ab
            // " trims to "ab" (length 2) and is ignored, while "ab1" searches.
            if (query.length >= 3) viewModel.search(countryCode, TextHelpers.encodeBase64(query)!!)
        }
    }
}
