/*
 * Groups views that CouponActivity has already found, including the nested banner binding; it
 * inflates and looks up nothing itself.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import eu.garlatra.customer.views.customviews.ActionToolbar
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * Views of the coupon screen (R.layout.activity_coupon), as CouponActivity finds them.
 */
class CouponScreenBinding(
    val root: LinearLayout,
    val okBtn: Button,
    val physicalVoucherBanner: BannerBinding,
    val couponEditText: CustomTextInputEditText,
    val toolbar: ActionToolbar,
    val variant: Int,
) {
    /**
     * Returns the same root, typed as View.
     */
    val rootView: View get() = root
}
