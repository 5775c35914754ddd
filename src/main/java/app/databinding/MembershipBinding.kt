package app.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of the membership layout, built by MembershipFragment.onCreateView with the views it
 * looks up. The click listener and the state observer read the same views under the names of
 * their roles (last block): the plan cards, the trial offer and the member details.
 */
class MembershipBinding(
    private val rootView: RelativeLayout,
    @JvmField val btnMonthlyMembership: Button,
    @JvmField val btnYearlyMembership: Button,
    @JvmField val btnPay: Button,
    @JvmField val btnGarlatraPlusMonthly: Button,
    @JvmField val btnGarlatraPlusYearly: Button,
    @JvmField val btnGarlatraPlusYearlyTag: TextView,
    @JvmField val btnMonthlyMembershipRemove: TextView,
    @JvmField val btnYearlyMembershipRemove: TextView,
    @JvmField val imgGarlatraPlusSelectedMonthly: ImageView,
    @JvmField val imgGarlatraPlusSelectedYearly: ImageView,
    @JvmField val restoreIsItem: TextView,
    @JvmField val termsIsItem: TextView,
    @JvmField val supportIsItem: TextView,
    @JvmField val emailConfirmation: TextView,
    @JvmField val privacyPolicyIsItem: TextView,
    @JvmField val lblLightMsg: TextView,
    @JvmField val labelMembershipTitleDesc: TextView,
    @JvmField val lblFreeMsg: TextView,
    @JvmField val btnMembership: TextView,
    @JvmField val btnFreeForMonth: TextView,
    @JvmField val txtTxtTrialNotAvailable: TextView,
    @JvmField val auth: TextView,
    @JvmField val addPayment: TextView,
    @JvmField val emptyLayout: RelativeLayout,
    @JvmField val checkBox: RelativeLayout,
    @JvmField val layMonthly: LinearLayout,
    @JvmField val layYearly: RelativeLayout,
    @JvmField val layPrice: LinearLayout,
    @JvmField val layCheckBox: LinearLayout,
    @JvmField val pay: LinearLayout,
    @JvmField val titleDesc: View,
    @JvmField val imageSelected: TextView,
    @JvmField val imageView: TextView,
    @JvmField val loadingLayout: TextView,
    @JvmField val divider: View,
) : ViewBinding {

    override fun getRoot(): RelativeLayout = rootView

    // Plan selection: the radio icons, the monthly card's title, the yearly marker and the cards.
    val monthlyPlanIcon: ImageView get() = imgGarlatraPlusSelectedMonthly
    val yearlyPlanIcon: ImageView get() = imgGarlatraPlusSelectedYearly
    val monthlyPlanTitle: TextView get() = addPayment
    val yearlyPlanMarker: View get() = divider
    val monthlyPlanToggle: View get() = layMonthly
    val yearlyPlanToggle: View get() = pay

    // The trial offer: the plan content, the offer, the page title and subtitle, the intro.
    val planSelectionLayout: View get() = checkBox
    val trialOfferLayout: View get() = layYearly
    val titleText: TextView get() = labelMembershipTitleDesc
    val subtitleText: TextView get() = txtTxtTrialNotAvailable
    val introLayout: View get() = layPrice
    val trialSectionPrimary: View get() = btnGarlatraPlusYearlyTag
    val trialSectionSecondary: View get() = btnYearlyMembershipRemove

    // The plan cards' texts (GetMemberships).
    val yearlyName: TextView get() = restoreIsItem
    val yearlyPrice: TextView get() = termsIsItem
    val yearlyPeriod: TextView get() = supportIsItem
    val yearlyOldPrice: TextView get() = emailConfirmation
    val yearlyNewPrice: TextView get() = privacyPolicyIsItem
    val yearlyDiscountTitle: TextView get() = btnMembership
    val yearlyDescription: TextView get() = btnFreeForMonth
    val yearlyBilled: TextView get() = auth
    val monthlyName: TextView get() = addPayment
    val monthlyPrice: TextView get() = lblFreeMsg
    val monthlyPeriod: TextView get() = btnMonthlyMembershipRemove
    val monthlyDescription: TextView get() = imageSelected
    val monthlyBilled: TextView get() = imageView
    val garlatraPlusText: TextView get() = lblLightMsg

    // The member's details (GetUserMembership).
    val membershipDetailsText: TextView get() = loadingLayout
    val currentPlanLabel: View get() = layPrice
    val monthlyNote: View get() = divider
    val statusBadge: View get() = titleDesc
}
