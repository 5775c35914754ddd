/*
 * Gives ChangePasswordClickListener the CustomerApiClient used to update the password, plus a
 * ViewStateHolder created fresh for each view model instance.
 */
package app.changepassword

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.state.ViewStateHolder
import app.coroutines.CustomerApiClient

class ChangePasswordViewModel : ViewModel {
    val identityUseCase: CustomerApiClient
    val viewState: ViewStateHolder

    constructor(identityUseCase: CustomerApiClient, savedStateHandle: SavedStateHandle) {
        this.identityUseCase = identityUseCase
        this.viewState = ViewStateHolder()
    }
}
