/*
 * Builds the grocery offers URL and starts a StringLoader through CoroutineLauncher on a new
 * IO-dispatched scope, keeping the returned job on the AppState it was given. promoBanners is the
 * state the offers fragment observes, and state and loadGroceryOffers expose the same value and
 * load under other names.
 */
package app.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import config.ApiUrls
import app.coroutines.StringLoader
import livedata.MutableState
import app.state.AppState
import util.StringUtils
import launcher.CoroutineLauncher

class OffersViewModel(
    quanomexPromoBannersUseCase: AppState, savedStateHandle: SavedStateHandle
) : ViewModel() {
    val useCase = quanomexPromoBannersUseCase
    val promoBanners = MutableState<Any?>()

    fun loadOffers() {
        // The parts are joined in order: baseUrl, then apiPath, then the fixed JSON file name.
        val url = StringUtils.concat(StringUtils.concat(ApiUrls.baseUrl, ApiUrls.apiPath), "json/groceryOffers.json")
        val callback = ForgotPasswordCallback(this, 0)
        // Each call creates a fresh scope and overwrites useCase.job with the new job.
        useCase.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null,
            StringLoader(useCase, url, callback), 3)
    }

    // The names other callers use for the offers result and its load.
    val state: MutableState<Any?> get() = promoBanners

    fun loadGroceryOffers() = loadOffers()
}
