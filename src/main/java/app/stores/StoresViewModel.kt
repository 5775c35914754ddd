package app.stores

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Declares an empty ViewModel that accepts a SavedStateHandle and holds no state.
 */
class StoresViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
}
