package giftcard.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/** The gift card list's view model (SwitchingProvider 26); the saved state handle is not read. */
class GiftCardListViewModel(savedStateHandle: SavedStateHandle) : ViewModel()
