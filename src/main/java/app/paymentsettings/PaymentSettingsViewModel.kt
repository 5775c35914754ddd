package app.paymentsettings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.RepositoryHolder

/** The payment settings' view model (SwitchingProvider 69); the saved state handle is not read. */
class PaymentSettingsViewModel(
    val quanomexUseCase: RepositoryHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel()
