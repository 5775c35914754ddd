/*
 * Holds the use cases and result states for the account details screen. The screen's listeners
 * call use cases through this view model and pass an AccountDetailsStateSetter, which posts each
 * ApiResult into one of the MutableState fields.
 */
package account.observers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import app.coroutines.BottomSheetBuilder as MembershipUseCase
import app.coroutines.UserUseCase
import livedata.MutableState
import app.result.ApiResult
import app.usecase.AvailableCountryUseCase
import app.usecase.CheckoutUseCase

class AccountDetailsViewModel(
    val availableCountryUseCase: AvailableCountryUseCase,
    val userUseCase: UserUseCase,
    val identityUseCase: CustomerApiClient,
    val membershipUseCase: MembershipUseCase,
    val accountDetailsUseCase: CheckoutUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    public val pendingState: MutableState<ApiResult<*>> = MutableState()
    public val accountUpdateState: MutableState<ApiResult<*>> = MutableState()
    /**
     * AccountDetailsStateSetter has no code for countriesState, so results reach it only through
     * other code.
     */
    public val countriesState: MutableState<ApiResult<*>> = MutableState()
    public val membershipState: MutableState<ApiResult<*>> = MutableState()
    public val userState: MutableState<ApiResult<*>> = MutableState()
    public val identityState: MutableState<ApiResult<*>> = MutableState()
    public val deleteState: MutableState<ApiResult<*>> = MutableState()
    /**
     * Receives results for setter codes outside 0 to 5, such as the code 6 club register result.
     */
    public val fallbackState: MutableState<ApiResult<*>> = MutableState()

    /** The account details use case under the name ActionDispatcher 0 reads. */
    val profileUseCase: CheckoutUseCase
        get() = accountDetailsUseCase
}
