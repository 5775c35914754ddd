/*
 * Runs the voucher history call on the IO dispatcher inside viewModelScope and posts the ApiResult
 * to loadingState on the main thread, where the screen observes it. A call still running is
 * cancelled when the view model is cleared.
 */
package history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.CardDataRepository
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.MutableState

/** The club voucher history (TelmeNiaHistoryActivity): the used and expired vouchers, from the voucher history call. */
class ValueClubHistoryViewModel : ViewModel() {

    private val repository = CardDataRepository(ResponseHandler(), BaseClient())

    val loadingState = MutableState<ApiResult<*>>()

    fun fetchHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.fetchVoucherHistory()
            // Set on Main because a plain value assignment must happen on the main thread.
            withContext(Dispatchers.Main) { loadingState.value = result }
        }
    }
}
