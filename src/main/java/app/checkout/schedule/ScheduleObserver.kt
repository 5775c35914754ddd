/*
 * Reacts to view-model results for the delivery sheet. Each instance watches one result type,
 * chosen by its action code, casts the value to ApiResult and acts only on SUCCESS or ERROR; other
 * statuses are ignored. The checkout-info result builds the time-slot list, restores an earlier
 * choice and calls viewModel.event. The amplitude-details result calls viewModel.store, and the
 * store result sends an "Open" analytics event. Both fill fragment fields that the booking result
 * reuses in its "Success" event before it hands slot, time and prices to the hosting activity.
 * Errors hide progress and go to the activity's error handler.
 */
package app.checkout.schedule

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.DialogHelper
import app.checkout.ActionHandler
import app.result.ApiResult
import app.ui.DateFormatUtils
import app.ui.adapters.TimeSlotAdapter
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AdditionalProduct
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Checkout
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreDetails
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment and action are fixed per instance, so one observer is needed for each LiveData
 * being watched.
 */
class ScheduleObserver(private val fragment: DeliverySheet, private val action: Int) :
    Observer<Any> {
    override fun onChanged(o: Any) {
        // 0: checkout info, 1: amplitude details, 2: store details, 3: slot booking, other: order update
        when (action) {
            0 -> {
                // A null emission fails at the force-unwrap below rather than being skipped.
                val checkout = o as ApiResult<*>?
                when (checkout!!.status) {
                    Status.SUCCESS -> {
                        fragment!!.checkoutInfo = (checkout.data as Checkout?)?.info
                        // The event request is issued before the slot list is built, with the
                        // fragment's branchId.
                        fragment.viewModel.event(fragment.branchId)
                        // The first date is preselected; an empty dateDates list leaves no
                        // selected slot.
                        fragment.selectedSlot = if (fragment.checkoutInfo != null
                            && fragment.checkoutInfo!!.dateDates != null
                        ) fragment.checkoutInfo!!.dateDates!!.firstOrNull() else null
                        fragment.showDescription(if (fragment.selectedSlot != null) fragment.selectedSlot!!.description else null)
                        // A first date with null or empty times shows sectionOne instead of the
                        // list and leaves hasTimeSlots and the adapter unchanged.
                        if (fragment.selectedSlot != null && fragment.selectedSlot!!.times != null && fragment.selectedSlot!!.times!!.isNotEmpty()) {
                            fragment.binding!!.sectionOne.visibility = View.GONE
                            (fragment.binding!!.amountInput as RecyclerView).visibility = View.VISIBLE
                            fragment.hasTimeSlots = true
                            fragment.binding!!.labelOne.visibility = View.VISIBLE
                            fragment.timeAdapter =
                                TimeSlotAdapter(
                                    fragment.selectedSlot,
                                    fragment.activityHost,
                                    fragment.checkoutInfo?.currency
                                )
                            fragment.timeAdapter!!.onLongTimeSlotClickListener =
                                TimeSlotClickListener(
                                    fragment
                                )
                            fragment.timeAdapter!!.onTimeSlotClickListener =
                                TimeSlotClickListener(
                                    fragment
                                )
                            // first slot without a long time interval
                            var selectedPosition = -1
                            // Example: times whose longTimeInterval values are [set, null, null]
                            // give selectedPosition 1. If every time has a long interval, it stays
                            // -1.
                            run {
                                var i = 0
                                while (i < fragment.selectedSlot!!.times!!.size) {
                                    if (fragment.selectedSlot!!.times!![i].longTimeInterval == null) {
                                        selectedPosition = i
                                        break
                                    }
                                    i++
                                }
                            }
                            if (fragment.timeAdapter != null) {
                                fragment.timeAdapter!!.selectedPosition = selectedPosition
                            }
                            (fragment.binding!!.amountInput as RecyclerView).adapter = fragment.timeAdapter
                            // restore the previously chosen time in the new slot list
                            val selectedTimeText = fragment.selectedTime?.time
                            // Matching is by time text. If "10:00" was chosen before and the new
                            // list has "10:00" at index 2, selectedTime is replaced by the new
                            // object and time becomes 2.
                            var time = -1
                            if (fragment.selectedSlot?.times != null && selectedTimeText != null) {
                                for (i in fragment.selectedSlot!!.times!!.indices) {
                                    if (fragment.selectedSlot!!.times!![i].time == selectedTimeText) {
                                        fragment.selectedTime = fragment.selectedSlot?.times?.get(i)
                                        time = i
                                        break
                                    }
                                }
                            }
                            // The highlight and early-delivery section are restored only when the
                            // stored date index equals selectedPosition. Otherwise the default
                            // from the loop above stays, even though selectedTime may have been
                            // swapped for the new object.
                            if (time != -1 && fragment.selectedDateIndex == fragment.selectedPosition) {
                                fragment.binding!!.sectionThree.visibility = View.VISIBLE
                                fragment.updateEarlyDelivery(fragment.selectedTime)
                                if (fragment.timeAdapter != null) {
                                    fragment.timeAdapter!!.deliverySlot = fragment.selectedSlot
                                    fragment.timeAdapter!!.selectedPosition = time
                                    // A full refresh is needed because the adapter is already
                                    // attached with the default position and slot.
                                    fragment.timeAdapter!!.notifyDataSetChanged()
                                }
                                (fragment.binding!!.amountInput as RecyclerView).scrollToPosition(time)
                            }
                        } else {
                            fragment.binding!!.sectionOne.visibility = View.VISIBLE
                            (fragment.binding!!.amountInput as RecyclerView).visibility = View.GONE
                        }
                        // Progress is hidden on both the list and the empty-state path.
                        fragment.hideProgress()
                    }

                    Status.ERROR -> {
                        fragment!!.hideProgress()
                        // Checkout and store errors pass details to handleError. The amplitude and
                        // update paths pass extra instead.
                        fragment.activityHost.handleError(checkout.code, checkout.message, checkout.details)
                    }

                    else -> {}
                }
            }

            1 -> {
                val storeResponse = o as ApiResult<*>?
                when (storeResponse!!.status) {
                    Status.SUCCESS -> {
                        fragment!!.hideProgress()
                        // Null data or a different type throws here, so the store request below is
                        // never made.
                        fragment.amplitudeDetails = storeResponse.data!! as AmplitudeDetails
                        // The store lookup uses addressId, not the selectedAddressId sent on
                        // confirm.
                        fragment.viewModel.store(fragment.addressId)
                    }

                    Status.ERROR -> {
                        fragment!!.hideProgress()
                        fragment.activityHost.handleError(
                            storeResponse.code,
                            storeResponse.message,
                            storeResponse.extra
                        )
                    }

                    else -> {}
                }
            }

            2 -> {
                val store = o as ApiResult<*>?
                when (store!!.status) {
                    Status.SUCCESS -> {
                        fragment!!.hideProgress()
                        fragment.storeDetails = store.data!! as StoreDetails
                        // With org.json, putting a null value removes the key. Missing amplitude
                        // or store fields therefore drop out of the event instead of being sent as
                        // null.
                        val propertyList = JSONObject()
                        try {
                            propertyList.put("Retailer", fragment.amplitudeDetails?.storeName)
                            propertyList.put("StoreID", fragment.amplitudeDetails?.storeID)
                            propertyList.put("CityID", fragment.amplitudeDetails?.cityID)
                            propertyList.put("CityName", fragment.amplitudeDetails?.cityName)
                            propertyList.put("Action", "Open")
                            propertyList.put("AreaName", fragment.storeDetails?.areaName)
                            propertyList.put("AreaId", fragment.storeDetails?.areaID)
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                        // The same event name is reused by the booking result below, told apart by
                        // the Action value.
                        AnalyticsTracker.sendEvent(propertyList, "Schedule Delivery")
                    }

                    Status.ERROR -> {
                        fragment!!.hideProgress()
                        fragment.activityHost.handleError(store.code, store.message, store.details)
                    }

                    else -> {}
                }
            }

            3 -> {
                val response = o as ApiResult<*>?
                when (response!!.status) {
                    Status.SUCCESS -> {
                        fragment!!.hideProgress()
                        // The cast happens before any analytics or listener work, so bad data
                        // stops the whole success path.
                        val prices = response.data!! as OrderPrices
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("Retailer", fragment.amplitudeDetails?.storeName)
                            jsonObject.put("StoreID", fragment.amplitudeDetails?.storeID)
                            jsonObject.put("CityID", fragment.amplitudeDetails?.cityID)
                            jsonObject.put("CityName", fragment.amplitudeDetails?.cityName)
                            jsonObject.put("Action", "Success")
                            jsonObject.put("BooksSlotDay", fragment.selectedSlot?.day)
                            jsonObject.put("BooksSlotTime", fragment.selectedTime?.time)
                            // The distance is derived from the selected date's deliveryDate, which
                            // may be null.
                            jsonObject.put(
                                "Day Distance",
                                DateFormatUtils.dayDistance(fragment.selectedSlot?.deliveryDate)
                            )
                            jsonObject.put("AreaName", fragment.storeDetails?.areaName)
                            jsonObject.put("AreaId", fragment.storeDetails?.areaID)
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                        AnalyticsTracker.sendEvent(jsonObject, "Schedule Delivery")
                        // The listener is cast to CheckoutActivity and receives the slot, time,
                        // prices and early-delivery flag before the sheet is closed.
                        if (fragment?.sheetListener != null) {
                            (fragment.sheetListener as CheckoutActivity?)!!.onDeliverySlotConfirmed(
                                fragment.selectedSlot,
                                fragment.selectedTime,
                                prices,
                                fragment.allowEarlyDelivery
                            )
                        }
                        // Only this path marks the sheet as closing before dismissal; the update
                        // path below dismisses without setting it.
                        fragment?.isClosing =true
                        fragment?.dismissSheet()
                    }

                    Status.ERROR -> {
                        fragment!!.hideProgress()
                        val message = response.message
                        val statusCode = response.code
                        // slot no longer available
                        if (statusCode == 410) {
                            // The message is force-unwrapped, so a 410 without a message throws.
                            // The confirm dialog is wired to an ActionHandler with action 4 on
                            // this fragment.
                            DialogHelper.showConfirm(
                                fragment.activityHost, message!!, fragment.getString(R.string.refresh_slots), fragment.getString(R.string.update_button),
                                ActionHandler(fragment, 4)
                            )
                        } else {
                            // All other error codes, including null, go to the activity's generic
                            // handler.
                            fragment.activityHost.handleError(statusCode, message, response.details)
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                // Every action other than 0 to 3 is treated as an order-price update.
                val apiResult = o as ApiResult<*>?
                when (apiResult!!.status) {
                    Status.SUCCESS -> {
                        fragment!!.hideProgress()
                        val prices = apiResult.data!! as OrderPrices
                        // The product is built from the response's deleted product IDs and
                        // redirect-to-cart flag, with a null first argument.
                        val additionalProduct =
                            AdditionalProduct(
                                null,
                                prices.deletedProductIDs,
                                prices.redirectToCart
                            )
                        if (fragment?.sheetListener != null) {
                            val items = (fragment.sheetListener as CheckoutActivity?)!!
                            // The slot is stored on the activity before the additional product is
                            // shown, both from the same prices object.
                            items.storeDeliverySlot(
                                fragment.selectedSlot,
                                fragment.selectedTime,
                                prices,
                                fragment.allowEarlyDelivery
                            )
                            items.showAdditionalProduct(additionalProduct)
                        }
                        // The sheet is dismissed even when no listener is set, so the prices are
                        // then dropped.
                        fragment?.dismissSheet()
                    }

                    Status.ERROR -> {
                        fragment!!.hideProgress()
                        fragment.activityHost.handleError(
                            apiResult.code,
                            apiResult.message,
                            apiResult.extra
                        )
                    }

                    else -> {}
                }
            }
        }
    }

}
