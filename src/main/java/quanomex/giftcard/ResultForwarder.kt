/*
 * Adapts a callback result into the view model: kind 0 sets addResult, any other kind sets
 * selectResult, and the matching GiftCardResultObserver then reacts.
 */
package quanomex.giftcard

import app.giftcard.GiftCardViewModel2
import app.result.ApiResult

class ResultForwarder(
    private val viewModel: GiftCardViewModel2,
    private val kind: Int
) : (Any) -> Unit {

    override fun invoke(o: Any) {
        val result = o as ApiResult<*>
        when (kind) {
            0 -> {
                viewModel.addResult.setValue(result)
            }
            else -> {
                viewModel.selectResult.setValue(result)
            }
        }
    }
}
