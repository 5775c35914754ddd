package invoice

import app.result.ApiResult

/**
 * Callback for Function1<ApiResult, Unit>.
 * This class acts as a bridge between asynchronous API calls and the ViewModel’s internal state/result fields.
 */
class ResultCallback2(val viewModel: InvoiceViewModel, val kind: Int) :
    Function1<ApiResult<*>, Unit> {

    /**
     * Publishes the result to the state field selected by the kind.
     * This triggers downstream observers to update the UI or perform logic as needed.
     */
    public fun publishState(result: ApiResult<*>) {
        // The kind chooses the target state: 0 order, 1 card, anything else value club.
        when(kind) {
            0 -> viewModel.orderResult.value = result
            1 -> viewModel.cardResult.value = result
            else -> viewModel.telmeNiaResult.value = result
        }
    }

    /**
     * Function1 invoke() implementation: publishes the result.
     */
    override fun invoke(p1: ApiResult<*>) {
        publishState(p1)
    }
}
