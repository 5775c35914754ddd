/*
 * Forwards each API result into one of the view model's holders: type 0 writes stripeResult, and
 * any other type writes identityResult. The outer and inner switches test the same value, so both
 * outer branches select the same holder.
 */
package app.splash

import app.result.ApiResult

class ViewModelStateForwarder(val viewModel: SplashViewModel, val type: Int) : Function1<ApiResult<*>, Unit> {
    override fun invoke(apiResult: ApiResult<*>) {
        when (type) {
            0 -> {
                when (type) {
                    0 -> {
                        viewModel.stripeResult.value = apiResult
                    }
                    else -> {
                        viewModel.identityResult.value = apiResult
                    }
                }
            }
            else -> {
                when (type) {
                    0 -> {
                        viewModel.stripeResult.value = apiResult
                    }
                    else -> {
                        viewModel.identityResult.value = apiResult
                    }
                }
            }
        }
    }
}
