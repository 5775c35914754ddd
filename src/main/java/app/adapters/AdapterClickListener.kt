/*
 * Routes a tap on a RecyclerView row to an action chosen by the integer kind given at
 * construction. Each row gets its own listener, which carries that row's adapter and position.
 * Every branch casts the adapter to the concrete type its kind expects, then reaches the screen or
 * sheet that must react through that adapter's host or listener fields. Kinds 2, 4 and 5 come from
 * SelectionAdapter; kind 1 filters vouchers, kind 3 marks a picker choice, kind 6 selects a store
 * category, and any other kind picks a payment method. The casts are unchecked, so a kind must
 * only be paired with the adapter its branch casts to.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hbb20.CountryCodePicker
import app.account2.DorlaTixFragment
import app.callbacks.SelectionCallback
import app.checkout.ui.ListPickerCallback
import app.checkout.ui.ListPickerSheet
import app.listeners.PostRunnable
import app.message.KeyValueItem
import mediasource.MediaStoreBottomSheet as PaymentSheet
import app.sheets.SheetHolder
import app.sheets.SheetWrapper
import app.ui.adapters.CouponAdapter
import app.ui.adapters.MixedListAdapter
import app.ui.adapters.MultiTypeAdapter
import app.ui.adapters.MultiViewAdapter
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard
import telmenia.registration.RegistrationFragment

/**
 * The position is fixed when the listener is built; SelectionAdapter builds a new one on every
 * bind, so the index matches the row's position at its most recent bind.
 */
class AdapterClickListener(val adapter: RecyclerView.Adapter<*>, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                // Kind 1 treats the adapter's extra as the holder of the filter sheet; if extra is
                // null, the tap does nothing.
                val ma = adapter as MultiViewAdapter
                (ma.extra as SheetHolder?)?.let { holder ->
                    holder.sheet.filterListener?.let { sheet ->
                        val label = holder.sheet.filterOptions[position]
                        // The tapped option label is shown as the header subtitle before the list
                        // is rebuilt, so the header and contents stay in step.
                        sheet.activity.showingHeaderLabel?.subtitleView?.text = "Showing: $label"
                        val data = sheet.activity.myVouchersList
                        // The visible list is cleared and refilled from the untouched original
                        // list, so filters never stack. A label that matches none of the four
                        // strings leaves the list empty.
                        data.clear()

                        val fullList = sheet.activity.originalMyVouchersList
                        when (label) {
                            sheet.activity.getString(R.string.vouchers_voucher_filter_all) -> data.addAll(fullList)
                            sheet.activity.getString(R.string.vouchers_voucher_filter_redeemed) -> {
                                fullList.forEach {
                                    // The redeemed filter needs both a non-null redeemedDate and
                                    // recordType "R"; an "R" record without a date is left out.
                                    if (it.redeemedDate != null && "R" == it.recordType) data.add(it)
                                }
                            }
                            sheet.activity.getString(R.string.vouchers_voucher_filter_expired) -> {
                                fullList.forEach {
                                    if ("E" == it.recordType) data.add(it)
                                }
                            }
                            sheet.activity.getString(R.string.vouchers_voucher_filter_pending) -> {
                                fullList.forEach {
                                    if ("P" == it.recordType) data.add(it)
                                }
                            }
                        }
                        sheet.activity.myVouchersAdapter?.notifyDataSetChanged()
                    }
                    // The sheet is dismissed even when no filterListener is set, so a tap always
                    // closes it.
                    holder.sheet.dismiss()
                }
            }
            2 -> {
                // Kind 2 comes from country rows; the adapter's listener carries the sheet, and
                // the sheet's countryListener tells which screen asked for a country.
                val sa = adapter as SelectionAdapter
                (sa.listener as SheetWrapper?)?.let { selRet ->
                    selRet.sheet.countryListener?.let { payload ->
                        val country = selRet.sheet.countries[position]
                        val callback = payload as SelectionCallback
                        // callback.kind picks the screen type that target is cast to. Kinds 0, 3
                        // and 4 set a countrySelected flag and hand over the whole country. Kinds
                        // 1 and 2, and any other kind, set the picker by isoCode and write
                        // dialCode into the phone field.
                        when (callback.kind) {
                            0 -> {
                                val activity = callback.target as AccountDetailsActivity
                                activity.countrySelected = true
                                activity.setCountry(country)
                            }
                            1 -> {
                                (callback.target as PhoneVerificationActivity).binding?.let { act ->
                                    act.countryPicker.setCountryForNameCode(country.isoCode)
                                    act.inputView.setValue(country.dialCode)
                                }
                            }
                            2 -> {
                                (callback.target as SignUpActivity).binding?.let { act ->
                                    act.countryPicker.setCountryForNameCode(country.isoCode)
                                    act.phoneInput.setValue(country.dialCode)
                                }
                            }
                            3 -> {
                                val giftviewObj = callback.target as CustomHowSendGiftCard
                                giftviewObj.countrySelected = true
                                giftviewObj.selectCountry(country)
                            }
                            4 -> {
                                val fragment = callback.target as DorlaTixFragment
                                fragment.countrySelected = true
                                fragment.setCountry(country)
                            }
                            else -> {
                                (callback.target as RegistrationFragment).let { pub ->
                                    (pub.binding!!.countryPicker as CountryCodePicker).setCountryForNameCode(country.isoCode)
                                    pub.binding!!.phone.setValue(country.dialCode)
                                }
                            }
                        }
                    }
                    // Dismissed whether or not a country callback was set.
                    selRet.sheet.dismiss()
                }
            }
            3 -> {
                // Kind 3 marks the tapped row as selected and rebinds every row so the previous
                // highlight clears, then copies the position to the owning sheet.
                val sa = adapter as MixedListAdapter
                sa.selectedIndex = position
                sa.notifyDataSetChanged()
                sa.activity?.let { listener ->
                    val action = listener as ListPickerCallback
                    when (action.kind) {
                        // Callback kind 0 writes to a ListPickerSheet; any other kind writes to
                        // the sheet typed as PaymentSheet.
                        0 -> (action.sheet as ListPickerSheet).selectedPosition = position
                        else -> (action.sheet as PaymentSheet).selectedPosition = position
                    }
                }
            }
            4 -> {
                // Kind 4 comes from delivery-date rows; selectItem routes it to the delivery-slot
                // branch.
                val sa = adapter as SelectionAdapter
                sa.selectItem(position)
            }
            5 -> {
                // Kind 5 comes from tip rows; selectItem routes it to the tip branch.
                val sa = adapter as SelectionAdapter
                sa.selectItem(position)
            }
            6 -> {
                // Kind 6 selects a store category; it does nothing when the adapter has no source.
                val ma = adapter as MultiTypeAdapter
                ma.source?.let { dispatch ->
                    val category = (ma.items as ArrayList<*>)[position] as KeyValueItem
                    val sa = dispatch as StoreActivity
                    sa.selectedIndex = position
                    // The products scroll listener and any pending handler callbacks are removed
                    // first, so queued scroll work cannot override the new selection.
                    sa.binding?.productsRecycler?.removeOnScrollListener(sa.scrollListener)
                    sa.handler?.removeCallbacksAndMessages(null)
                    // Exactly one category is left selected: all are cleared, then the tapped one
                    // is set.
                    sa.categories.forEach { it.selected = false }
                    sa.categories[position].selected = true
                    var runnablePosition = 0
                    var runnablePositionTemp = 0
                    // The loop counts up to position, so runnablePositionTemp ends equal to
                    // position. For example, position 3 gives 3 and position 0 gives 0.
                    for (i in 0 until position) {
                        runnablePositionTemp++
                    }
                    runnablePosition = if (runnablePositionTemp < 1) 0 else runnablePositionTemp
                    sa.categoryAdapter?.notifyDataSetChanged()
                    // The scroll work is posted to the categories list, so it runs after the
                    // notifyDataSetChanged above.
                    sa.binding?.categoriesRecycler?.post(PostRunnable(sa, position, runnablePosition, 1))
                }
            }
            else -> {
                // Any other kind picks a payment method from a CouponAdapter; methods is asserted
                // non-null.
                val sa = adapter as CouponAdapter
                sa.onItemSelected?.let { action ->
                    val coupon = sa.methods!![position]
                    action.sheet.selectedPaymentMethod = coupon
                    action.extraView.apply {
                        // Only a method of type 3 shows extraView and hides alternativeView. It
                        // then stores the choice, rebinds and returns early, so the trailing
                        // assignment is skipped.
                        if (coupon != null && coupon.type != null && coupon.type == 3) {
                            action.extraView.visibility = View.VISIBLE
                            if (action.sheet.alternativeView != null) {
                                action.sheet.alternativeView!!.visibility = View.GONE
                                sa.paymentMethod = sa.methods!![position]
                                sa.notifyDataSetChanged()
                            } else {
                                sa.paymentMethod = sa.methods!![position]
                                sa.notifyDataSetChanged()
                            }
                            return
                        } else {
                            // Any other type hides extraView, shows alternativeView if present,
                            // and falls through to store the choice below.
                            action.extraView.visibility = View.GONE
                            if (action.sheet.alternativeView != null) action.sheet.alternativeView!!.visibility = View.VISIBLE
                        }
                    }
                }
                // Also reached when onItemSelected is null, in which case only the adapter's own
                // selection changes.
                sa.paymentMethod = sa.methods!![position]
                sa.notifyDataSetChanged()
            }
        }
    }
}
