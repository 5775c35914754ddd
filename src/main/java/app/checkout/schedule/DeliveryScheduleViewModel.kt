package app.checkout.schedule

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.sentry.Z0_2
import app.usecase.CheckoutUseCase
import app.api.ApiHolder
import livedata.MutableState

/**
 * This holds five independent result states. Each one is filled through ViewModelSetterLambda by
 * index and observed by the sheet.
 */
class DeliveryScheduleViewModel(
    val amplitudeDetailsUseCase: Z0_2,
    val checkoutUseCase: CheckoutUseCase,
    val alcoholUseCase: ApiHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    @JvmField
    val priceState = MutableState()

    @JvmField
    val loadingState = MutableState()

    @JvmField
    val slotsState = MutableState()

    @JvmField
    val descriptionState = MutableState()

    @JvmField
    val timeState = MutableState()
}
