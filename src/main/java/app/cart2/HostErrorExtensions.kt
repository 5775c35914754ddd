package app.cart2

import app.base.BaseActivity
import app.result.ApiResult

// The forms in which the cart grid's observer reports to its host: hideLoader is its
// dismissLoading, and a result's errorTitle its title.
fun BaseActivity.hideLoader() = dismissLoading()

val ApiResult<*>.errorTitle: String? get() = title
