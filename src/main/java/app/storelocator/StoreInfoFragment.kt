package app.storelocator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import fragments.BaseFragment

/**
 * The store search of the store locator (opened from the map's search row): the typed text is
 * kept as the activity's lastQuery, the map's stores are narrowed to those whose name, town,
 * county, address or postcode contain it, and the map shows again with the first page of them.
 */
class StoreInfoFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_store_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.store_search_input)
        val activity = requireActivity() as StoreLocatorActivity
        input.setText(activity.lastQuery)
        view.findViewById<Button>(R.id.store_search_button).setOnClickListener { search(input.text.toString()) }
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(input.text.toString())
                true
            } else false
        }
    }

    fun search(text: String) {
        val activity = requireActivity() as StoreLocatorActivity
        val query = text.trim()
        activity.lastQuery = query
        val map = activity.storeLocatorFragment ?: StoreLocatorMapFragment().also { activity.storeLocatorFragment = it }
        map.filteredStores.clear()
        map.filteredStores.addAll(map.loadedStores.filter { store ->
            listOfNotNull(store.name, store.city, store.county, store.address1, store.address2, store.postcode)
                .any { it.contains(query, ignoreCase = true) }
        })
        map.stores.clear()
        map.stores.addAll(map.filteredStores.take(map.pageSize))
        map.page = 2
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.activity_result_handler_view, map)
            .commit()
    }
}
