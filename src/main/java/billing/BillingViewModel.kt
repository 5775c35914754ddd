package billing

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.BottomSheetBuilder
import app.remote.MembershipRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.MutableState

/**
 * The membership's billing history (MembershipBillingActivity): each refresh posts the list, or
 * null when it could not be read.
 */
class BillingViewModel(
    val membershipUseCase: BottomSheetBuilder,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val mutableState = MutableState<List<Any>?>()

    fun refreshBillingList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = (membershipUseCase.repository as MembershipRepository).getBillingDetails()
            withContext(Dispatchers.Main) { mutableState.value = result.data }
        }
    }
}
