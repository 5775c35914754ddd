package util

import app.result.ApiResult

/**
 * The result callback of the identity operations (app.identity2): hands the request's result on to
 * the screen's callback. kind tells the operation (16 sign-up, 17 Facebook, 18 Google, 19 guest,
 * 20 and 22 token, 21 refresh).
 */
class ButtonViewHolder(@JvmField val onResult: (Any?) -> Any?, @JvmField val kind: Int) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        onResult(result)
    }
}
