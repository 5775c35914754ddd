/*
 * An empty view model that takes a SavedStateHandle and holds no state.
 */
package chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ChatViewModel(savedStateHandle: SavedStateHandle) : ViewModel()
