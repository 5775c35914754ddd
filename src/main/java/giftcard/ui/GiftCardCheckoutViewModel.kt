package giftcard.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import livedata.MutableState
import io.sentry.Z0_2
import app.result.ApiResult
import app.usecase.AvailableCountryUseCase
import app.coroutines.UpdateGiftCardLambda
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One state per use case; both start empty until a status setter writes them.
 */
class GiftCardCheckoutViewModel (
    val giftCardUseCase: Z0_2,
    val availableCountryUseCase: AvailableCountryUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val countryResult = MutableState<ApiResult<*>?>()
    val giftCardResult = MutableState<ApiResult<*>?>()

    /** Adds the item to the gift card basket, or saves it when its id is set; the answer goes to giftCardResult. */
    fun updatePartialGiftCard(body: UpdateGiftCardBasketItemRequestBody) {
        giftCardUseCase.secondary = CoroutineScope(Dispatchers.IO).launch(block = UpdateGiftCardLambda(giftCardUseCase, body, GiftCardStatusSetter(this, 0)))
    }

    /** Loads the countries a recipient's phone number may come from; the list goes to countryResult. */
    fun fetchProductCountries(clientId: String) {
        availableCountryUseCase.getAvailableCountries(clientId, 2, GiftCardStatusSetter(this, 1))
    }
}
