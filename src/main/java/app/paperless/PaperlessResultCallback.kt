package app.paperless

import app.result.ApiResult
import telmenia.PreferencesViewModel

/**
 * Hands a result of the preferences screen's requests to its view model; kind 0 is the password
 * check of the biometric switch (biometricState, which the screen observes).
 */
class PaperlessResultCallback(private val viewModel: PreferencesViewModel, private val kind: Int) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        when (kind) {
            else -> viewModel.biometricState.value = result
        }
    }
}
