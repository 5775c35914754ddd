package app.cart2

import app.base.BaseActivity
import app.result.ApiResult

// The forms in which the cart grid's observer reports to its host: showError(title, message, code)
// is the host's handleError (a 401 logs out, anything else shows the message), hideLoader its
// dismissLoading, and a result's errorTitle its title.
fun BaseActivity.showError(title: String?, message: String?, code: Int) = handleError(code, message ?: title, null)

fun BaseActivity.hideLoader() = dismissLoading()

val ApiResult<*>.errorTitle: String? get() = title
