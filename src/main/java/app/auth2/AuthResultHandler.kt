/*
 * Routes an ApiResult into one of the view model's three result states by mode: 0 social, 1 login,
 * and anything else register.
 */
package app.auth2

import app.result.ApiResult

class AuthResultHandler(
    val viewModel: LoginViewModel,
    val mode: Int
) : (ApiResult<*>) -> Unit {

    override fun invoke(result: ApiResult<*>) {
        when (mode) {
            0 -> viewModel.socialResult.setValue(result)
            1 -> viewModel.loginResult.setValue(result)
            else -> viewModel.registerResult.setValue(result)
        }
    }
}
