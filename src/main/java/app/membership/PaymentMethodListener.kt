package app.membership

import android.view.View

/**
 * What the payment sheet's list (CouponAdapter) tells of a tap: the membership screen (sheet), the
 * sheet's dialog view (view, holding the list) and its Google Pay button (extraView).
 */
class PaymentMethodListener(val sheet: MembershipFragment, val view: View, val extraView: View)
