// Unused app part of the merged class ClickHandler (ClickHandler.kt), moved out of it verbatim: kind 18 (the coupon
// screen's submit) is constructed nowhere (CouponActivity's own ok-button lambda does this work) and reads members
// of another version of CouponActivity that exist nowhere. This file is not compiled (src/build/excluded.txt).

// --- imports used only by kind 18
import kotlinx.coroutines.CoroutineScope
import app.dispatch.DispatcherProvider as BackgroundDispatchers
import coupon.TipResultCallback
import coupon.TipViewModel
import launcher.CoroutineLauncher
import app.ui.TextHelpers
import app.coroutines.MapListRequestLambda
import app.coroutines.UpdateCacheFlow
import eu.garlatra.customer.views.activities.coupon.CouponActivity

// --- kind 18 of ClickHandler.onClick
            18 -> {
                val couponActivity = exception as CouponActivity
                val binding = couponActivity.binding
                if (binding != null) {
                    val customTextInputEditText = binding.third as CustomTextInputEditText
                    val couponCode = customTextInputEditText.inputText

                    // Returns before any loading state is shown, so an empty code never starts a
                    // request.
                    if (couponCode.isNullOrEmpty()) {
                        val applicationContext =
                            couponActivity.getString(2131953944)
                        if (applicationContext != null) {
                            Toast.makeText(
                                couponActivity,
                                if (TextHelpers.isNetworkConnected(couponActivity)) applicationContext else couponActivity.getString(
                                    2131952903
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        return
                    }

                    // Trims every character at or below a space, so control characters are
                    // stripped too; " AB12\n" becomes "AB12".
                    val trimmedCode = couponCode.trim { it <= ' ' }
                    val clearFocusIfLayoutExists =
                        couponActivity.binding?.third as CustomTextInputEditText?
                    if (clearFocusIfLayoutExists != null) {
                        TextHelpers.hideKeyboard(couponActivity, clearFocusIfLayoutExists)
                    }

                    // Loading is shown only after the code has been validated and the keyboard
                    // hidden.
                    couponActivity.showLoading()

                    // Membership coupons send only Code and MembershipId, while order coupons send
                    // the price, tip and address context together with couponIds.
                    if (couponActivity.isMembershipCoupon) {
                        val viewModel =
                            couponActivity.viewModel.value as TipViewModel
                        // Membership coupons require membershipId; a null here throws before any
                        // request is launched.
                        val membershipId = couponActivity.membershipId!!

                        val callback = TipResultCallback(viewModel, 1)
                        val api = viewModel.api
                        val params = HashMap<String, String>()
                        params["Code"] = trimmedCode
                        params["MembershipId"] = membershipId.toString()
                        // The launched job is stored on api.job, so a later launch replaces the
                        // reference held there.
                        api.job = CoroutineLauncher.launch(
                            CoroutineScope(BackgroundDispatchers.io),
                            null,
                            null,
                            UpdateCacheFlow(api, params, callback, null),
                            3
                        )
                    } else {
                        val viewModel =
                            couponActivity.viewModel.value as TipViewModel
                        val totalPrice = couponActivity.totalPrice
                        val slotType = couponActivity.isLongSlot
                        val shippingId = couponActivity.deliveryPriceId
                        val tipValue = couponActivity.tipValue
                        val userAddressId = couponActivity.userAddressId
                        val isCustomTip = couponActivity.isCustomTip
                        val couponIds = couponActivity.couponIds
                        val deliveryDate = couponActivity.deliveryDate

                        val callback = TipResultCallback(viewModel, 0)
                        val api = viewModel.api
                        // Only one tip key is ever sent: "customtip" when the tip is custom,
                        // otherwise "tipPercent", each carrying the same tipValue.
                        val tipKey = if (isCustomTip) "customtip" else "tipPercent"
                        val params = HashMap<String, String>()
                        params["code"] = trimmedCode
                        params["price"] = totalPrice.toString()
                        if (slotType != null) {
                            params["IsLongSlot"] = slotType.toString()
                        }
                        // A zero or absent shipping id leaves deliveryPriceId out of the request
                        // entirely rather than sending "0".
                        if (shippingId != null && shippingId != 0) {
                            params["deliveryPriceId"] = shippingId.toString()
                        }
                        params[tipKey] = tipValue.toString()
                        params["userAddressId"] = userAddressId.toString()
                        if (deliveryDate != null) {
                            params["DeliveryDate"] = deliveryDate
                        }
                        api.job = CoroutineLauncher.launch(
                            CoroutineScope(BackgroundDispatchers.io),
                            null,
                            null,
                            MapListRequestLambda(api, params, couponIds, callback, null),
                            3
                        )
                    }
                }
            }
