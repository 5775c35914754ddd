/*
 * Callback handed to the coroutine lambdas that casts its argument to ApiResult and publishes it
 * on the view model. Branch 0 goes to primaryState, and any other branch goes to secondaryState.
 */
package talbeno

import app.result.ApiResult
import kotlin.jvm.internal.Lambda

/**
 * 결과를 branch 에 따라 primaryState 또는 secondaryState 에 넣는다.
 */
class TalbeNoStateSetter( val viewModel: TalbeNoViewModel, val branch: Int) : Lambda<Unit>(1), (Any?) -> Unit {
  public override fun invoke(result: Any?) {
    when(branch) {
      0 -> {
        // An argument that is not an ApiResult fails this cast.
        val apiResult = result as ApiResult<*>
                when(branch) {
                    0 -> viewModel.primaryState.value = apiResult
                    else -> viewModel.secondaryState.value = apiResult
                }
      }
      else -> {
        val apiResult = result as ApiResult<*>
                when(branch) {
                    0 -> viewModel.primaryState.value = apiResult
                    else -> viewModel.secondaryState.value = apiResult
                }
      }
    }
  }
}
