/*
 * Keeps the store locator's map state in a ViewModel, so the camera position and selected point
 * survive view recreation. fetchStores asks the use case for the stores JSON and passes the result
 * to StoresResultSetter.
 */
package app.storelocator

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import config.ApiUrls
import eu.garlatra.customer.domain.models.QuanomexStoresListResponse
import app.storelocator.StoresResultSetter as AddressSearchContinuation
import app.result.ApiResult
import livedata.MutableState
import app.state.AppState as DunnesJsonUseCase

class StoreLocatorViewModel(val quanomexJsonUseCase: DunnesJsonUseCase, savedStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        val DEFAULT_LOCATION = LatLng(53.3498053, -6.2603097)
    }

    var cameraPosition: CameraPosition? = null

    var selectedLatLng = DEFAULT_LOCATION

    val storesData = MutableState<ApiResult<*>>()

    fun fetchStores() {
        // The parts are joined with no separator added, so any slashes must already be in baseUrl
        // and apiPath.
        val url = ApiUrls.baseUrl + ApiUrls.apiPath + "json/storeData.json"
        quanomexJsonUseCase.fetchJson(
            url,
            onResult = AddressSearchContinuation(this, 2)
        )
    }
}
