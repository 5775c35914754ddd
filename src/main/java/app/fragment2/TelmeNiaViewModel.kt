/*
 * Keeps the details check's result state, which the registration fragment observes, and exposes
 * the injected customer API client.
 */
package app.fragment2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import livedata.MutableState
import app.result.ApiResult

/**
 * Hilt supplies both constructor arguments; savedStateHandle is not kept.
 */
@HiltViewModel
class TelmeNiaViewModel @Inject constructor(
  private val telmeNiaUseCase: CustomerApiClient,
  savedStateHandle: SavedStateHandle
): ViewModel() {
  val validationResult = MutableState<ApiResult<*>>()

  /** The club card client as the details' submit click reads it. */
  val userRepository: CustomerApiClient get() = telmeNiaUseCase

}
