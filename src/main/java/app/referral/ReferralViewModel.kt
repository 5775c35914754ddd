/*
 * Holds the use case that loads referral data and the mutable state the fragment observes.
 */
package app.referral

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.UserUseCase
import livedata.MutableState

class ReferralViewModel(referalUseCase: UserUseCase, savedStateHandle: SavedStateHandle) : ViewModel() {
    val referralUseCase = referalUseCase
    val referralState = MutableState<Any>()
}
