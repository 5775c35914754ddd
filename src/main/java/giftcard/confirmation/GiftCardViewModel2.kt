/*
 * Keeps the gift card use case passed at construction and one MutableState, which
 * GiftCardConfirmationFragment observes with its ResultObserver.
 */
package giftcard.confirmation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.sentry.Z0_2
import livedata.MutableState

public class GiftCardViewModel2(quanomexGiftCardUseCase: Z0_2, savedStateHandle: SavedStateHandle) : ViewModel() {

    public val useCase: Z0_2 = quanomexGiftCardUseCase

    public final val responseLiveData: MutableState<Any> = MutableState()
}
