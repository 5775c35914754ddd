/*
 * Wraps an OrderForRate with its tip and rate option lists, all of them nullable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class OrderForRateResponse(
    val orderForRate: OrderForRate?,
    val tipOptions: List<Tip>?,
    val rateOptions: List<RateOption>?
) : Serializable
