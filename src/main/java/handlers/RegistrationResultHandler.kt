package handlers

import app.fragment2.TelmeNiaViewModel
import app.result.ApiResult

/**
 * Posts the club card details check (ClickActionListener's registration submit, kind 6) to the
 * view model's validationResult, which the registration fragment observes. The view model has this
 * one state, so every kind posts there.
 */
class RegistrationResultHandler(
    private val viewModel: TelmeNiaViewModel,
    private val kind: Int,
) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        viewModel.validationResult.value = result
    }
}
