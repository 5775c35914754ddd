/*
 * Describes one delivery slot with every value held as text and its time choices in times, all
 * mutable; as Serializable it needs TimeData serializable when times is non-null.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class DeliverySlot(var weekDay: String?,
                        var day: String?,
                        var startTime:String?,
                        var endTime: String?,
                        var targetDate: String?,
                        var deliveryDate: String?,
                        var description: String?,
                        var times: List<TimeData>?)  : Serializable
