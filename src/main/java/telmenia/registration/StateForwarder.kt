/*
 * Routes an API result into a state of the view model by kind: 0 to registrationState, 1 to
 * countriesState, and any other kind to telmeNiaState. A null result is written as it is.
 */
package telmenia.registration

import app.result.ApiResult

// kind picks the state that receives the result
class StateForwarder(
    private val viewModel: TelmeNiaViewModel,
    private val kind: Int
) : (ApiResult<*>?) -> Unit {

    override fun invoke(resource: ApiResult<*>?) {
        when (kind) {
            0 -> viewModel.registrationState.value = resource
            1 -> viewModel.countriesState.value = resource
            else -> viewModel.telmeNiaState.value = resource
        }
    }
}
