package handlers

import app.fragment2.TelmeNiaViewModel
import app.result.ApiResult

/**
 * Hands the club card details check's answer to the registration details screen (its view model's
 * validationResult, which the screen observes with ResultObserver 20). Kind 6 is the only one used.
 */
class RegistrationResultHandler(private val viewModel: TelmeNiaViewModel, private val kind: Int) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        viewModel.validationResult.value = result
    }
}
