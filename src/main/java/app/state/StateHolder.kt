package app.state

import androidx.lifecycle.MutableLiveData
import app.result.ApiResult

/** The live result a view model posts its requests' answers to (DispatchLambda 9, 4) and its screen observes. */
typealias StateHolder = MutableLiveData<ApiResult<*>>
