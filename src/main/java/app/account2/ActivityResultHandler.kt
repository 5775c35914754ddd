/*
 * Applies activity results to the owner chosen by selector, after checking the result code, the
 * Intent and the needed extras, so any other result is ignored. The address screen stores a
 * returned Address. The membership screen reloads payment methods, applies a returned coupon or
 * requests a membership change. The cart patches the selected product and then reloads the cart on
 * the IO dispatcher. Selectors other than 0, 1 and 2 have no branch in the when, so nothing
 * happens for them.
 */
package app.account2

import kotlinx.coroutines.CoroutineScope
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.cart2.CartFragment
import app.cart2.CartStateSetter
import launcher.CoroutineLauncher
import app.dispatch.DispatcherProvider
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.Coupon
import app.membership.MembershipFragment
import app.coroutines.LoadCartAction
import app.observers.ViewUtils

/**
 * selector fixes the type owner is cast to: 0 DorlaTixFragment, 1 MembershipFragment, 2
 * CartFragment, anything else IntercomSheetActivity. A mismatched pair throws ClassCastException
 * here.
 */
class ActivityResultHandler(
    val owner: Any,
    val selector: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (selector) {
            0 -> {
                val dorlaTixFragment = owner as DorlaTixFragment
                val data: Intent? = result.data
                // Only result code 1 with an Intent carrying tag_address is applied;
                // updateTermsLabel runs only after setAddress, and only when an address came back.
                if (data != null && result.resultCode == 1 &&
                    data.hasExtra("tag_address")
                ) {
                    val addr =
                        ViewUtils.getSerializableExtra(data, "tag_address", Address::class.java)
                    dorlaTixFragment.setAddress(addr)
                    dorlaTixFragment.updateTermsLabel()
                }
            }

            1 -> {
                val membershipFragment = owner as MembershipFragment
                when (result.resultCode) {
                    -1 -> {
                        membershipFragment.loadPaymentMethods()
                    }

                    40 -> {
                        val data: Intent? = result.data
                        if (data != null) {
                            val coupon: Coupon? =
                                ViewUtils.getSerializableExtra(data, "tag_coupon", Coupon::class.java)
                            // The coupon is stored on both the fragment and the payment sheet
                            // helper, and may be null if the extra is absent; the coupon
                            // assignment and adapter refresh are skipped when no helper exists.
                            membershipFragment.selectedCoupon = coupon
                            val sheetHelper = membershipFragment.paymentSheetHelper
                            if (sheetHelper != null) {
                                sheetHelper.coupon = coupon
                            }
                            sheetHelper?.notifyDataSetChanged()
                            // The description is replaced even when the extra is missing, in which
                            // case getStringExtra gives null.
                            membershipFragment.mPaymentDesc.text = data.getStringExtra("tag_discounted_description")
                        }
                    }

                    491 -> membershipFragment.loadPaymentMethods()

                    591 -> {
                        val data: Intent? = result.data
                        if (data != null) {
                            if (data.hasExtra("tag_payment_method_ID")) {
                                // The ID arrives as a string. A missing value fails at !! and a
                                // non-numeric one fails in toInt; both are caught and printed, so
                                // no membership change is requested.
                                try {
                                    val paymentId: Int? =
                                        data.getStringExtra("tag_payment_method_ID")?.toInt()
                                    membershipFragment.requestMembershipChange(paymentId!!)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }

            2 -> {
                val cartFragment = owner as CartFragment
                if (result.resultCode == 1247) {
                    val data: Intent? = result.data
                    if (data != null) {
                        if (data.hasExtra("tag_product_id")) {
                            val instructions =
                                data.extras?.getString("tag_product_instructions")
                            val quantity =
                                data.extras?.getString("tag_product_count")?.toInt()
                            val productId =
                                data.extras?.getInt("tag_product_id")
                            val product = cartFragment.selectedProduct
                            // Edits apply only when the returned Int ID matches the selected
                            // product. Instructions are overwritten even when null, while quantity
                            // changes only when a count string was returned and parsed.
                            if (product != null &&
                                product.id == productId
                            ) {
                                cartFragment.selectedProduct!!.instructions = instructions
                                if (quantity != null) {
                                    cartFragment.selectedProduct!!.quantity = quantity.toInt()
                                }
                                val adapter = cartFragment.adapter
                                adapter?.notifyDataSetChanged()
                            }
                        }
                        // The cart reload runs for every 1247 result with data, even without a
                        // product ID. The job is kept on the use case.
                        val viewModel = cartFragment.getViewModel()
                        val cartStateSetter =
                            CartStateSetter(viewModel, 3)
                        val cartUseCase = viewModel.cartUseCase
                        // A fresh CoroutineScope on DispatcherProvider.io runs LoadCartAction, and
                        // the returned job replaces any job the use case held.
                        cartUseCase.job = CoroutineLauncher.launch(
                            CoroutineScope(DispatcherProvider.io),
                            null,
                            null,
                            { LoadCartAction(cartUseCase, cartStateSetter).run() },
                            3
                        )
                    }
                }
            }

        }
    }
}
