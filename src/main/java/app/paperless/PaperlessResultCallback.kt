package app.paperless

import app.result.ApiResult
import telmenia.PreferencesViewModel

/**
 * Hands a result of the preferences screen's requests to its view model: 1 the club details load,
 * 2 the save, 3 the digital vouchers switch, 0 (and any other) the password check of the biometric
 * switch; the screen observes each state.
 */
class PaperlessResultCallback(private val viewModel: PreferencesViewModel, private val kind: Int) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        when (kind) {
            1 -> viewModel.registerDetails.value = result
            2 -> viewModel.saveCompleted.value = result
            3 -> viewModel.errorMessage.value = result
            else -> viewModel.biometricState.value = result
        }
    }
}
