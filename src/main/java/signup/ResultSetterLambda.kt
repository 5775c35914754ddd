/*
 * Wraps a SignUpViewModel as a callback that writes each received ApiResult into one of its three
 * result holders, chosen by type: 0 identity, 1 countries, otherwise media.
 */
package signup

import app.result.ApiResult

class ResultSetterLambda(
    val viewModel: SignUpViewModel,
    val type: Int
) : (ApiResult<*>) -> Unit {

    fun setResult(result: ApiResult<out Any>) {
        when (type) {
            0 -> this.viewModel.getIdentityResult().setValue(result)
            1 -> this.viewModel.getCountriesResult().setValue(result)
            else -> this.viewModel.getMediaResult().setValue(result)
        }
    }

    override fun invoke(p1: ApiResult<*>) {
        @Suppress("UNCHECKED_CAST")
        setResult(p1 as ApiResult<out Any>)
    }
}
