/*
 * Empty ViewModel that takes a SavedStateHandle but keeps no state.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(savedStateHandle: SavedStateHandle) : ViewModel()
