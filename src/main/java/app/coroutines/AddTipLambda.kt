/*
 * Builds a tip request, files the value as either a custom tip or a percentage, submits it, and
 * passes the result to the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.TipSubmitter
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.AddTipRequestBodyRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addTip(
    isTipPercentage: Boolean?,
    tipPercentage: Int?,
    orderId: String,
    orderAmount: Int?,
    split: ArrayList<Int>,
    customTip: Boolean?,
    value: Int?,
    api: ViewFilterCombo,
    callback: (ApiResult<*>) -> Unit
) {
    val submitter = api.first as TipSubmitter

    val body = AddTipRequestBodyRequestBody(
        isTipPercentage,
        tipPercentage?.toString(),
        orderId,
        orderAmount.toString(),
        split
    )

    // Only true picks customtip: with value 5 and customTip true, customtip becomes "5"; with
    // false or null, tipPercent becomes "5" instead.
    if (customTip == true) {
        body.customtip = value.toString()
    } else {
        body.tipPercent = value.toString()
    }

    val result = submitter.addTip(
        body
    )

    withContext(Dispatchers.Main) {
        callback(result)
    }
}
