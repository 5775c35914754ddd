package app.state

import androidx.lifecycle.MutableLiveData
import app.result.ApiResult

/** The latest result of a view model's request, as the screen observes it. */
typealias ViewStateHolder = MutableLiveData<ApiResult<*>>
