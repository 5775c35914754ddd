/*
 * Holds no state; the saved-state handle is accepted but not stored.
 */
package app.storemap

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class StoreDetailsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

}
