package telmenia.registration

import network.Resource

// kind picks the state that receives the result
class StateForwarder(
    private val viewModel: TelmeNiaViewModel,
    private val kind: Int
) : (Resource<*>?) -> Unit {

    override fun invoke(resource: Resource<*>?) {
        when (kind) {
            0 -> viewModel.registrationState.value = resource
            1 -> viewModel.countriesState.value = resource
            else -> viewModel.telmeNiaState.value = resource
        }
    }
}
