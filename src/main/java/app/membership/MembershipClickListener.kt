/*
 * Handles taps on the membership screen, with the index passed at construction choosing the
 * action, so one class serves many buttons. Each action reads or changes state held on the shared
 * MembershipFragment, such as the selected plan, the payment dialog, the coupon adapter and the
 * trial flags. Index 2 builds a bottom payment dialog once and stores it on the fragment, and
 * later taps reuse it. The buttons inside that dialog get new instances of this class with indices
 * 7, 8 and 9, so their taps come back through the same when block.
 */
package app.membership

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.DialogHelper
import app.spacing.EdgeSpacingDecoration
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.ui.adapters.CouponAdapter
import app.ui.listeners.CheckedChangeListener
import app.ui.TextHelpers
import account.observers.ActionDispatcher as ConfirmDialogListener
import androidx.core.content.ContextCompat
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.membership.MembershipActivity
import eu.garlatra.customer.views.activities.membershipBilling.MembershipBillingActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import fonts.FontLoader

/**
 * Holds no state of its own: every tap reads and writes fields on vc, so actions for different
 * indices see each other's changes.
 */
class MembershipClickListener(private val vc: MembershipFragment, private val idx: Int) : View.OnClickListener {

    /**
     * Only idx chooses the branch and the tapped view is ignored; an index with no branch falls to
     * else, which behaves like index 9.
     */
    override fun onClick(vw: View) {
        when (idx) {

            4 -> {

                // Payment methods screen, opened for editing
                val intent = Intent(vc.baseActivity(), AccountPaymentActivity::class.java)
                // Opens the payment screen in edit mode; its result comes back through the
                // fragment's launcher, and if that launcher is null the tap does nothing.
                intent.putExtra("tag_opened_from", 1020)
                intent.putExtra("tag_edit_payment", true)
                vc.activityResultLauncher?.launch(intent, null)
            }

            9 -> {
                // Hides the dialog but keeps the reference, so the next index 2 tap takes the
                // reuse branch instead of building the dialog again.
                vc.progressDialog?.dismiss()
            }

            0 -> {

                AnalyticsTracker.trackGarlatraPlusClick("Monthly")

                // Selecting monthly sets the flag and points selectedMembership at
                // activeMembership, then swaps icons, colour, marker and arrows so only the
                // monthly card looks expanded.
                vc.isMonthly = true
                vc.selectedMembership = vc.activeMembership
                vc.updateButtonText(true)
                var binding = vc.binding!!
                binding.monthlyPlanIcon.setImageResource(R.drawable.monthly_checked)
                binding.yearlyPlanIcon.setImageResource(R.drawable.annual_tick)
                val color = vc.resources.getColor(R.color.header_bg_membership)
                binding.monthlyPlanTitle.setTextColor(color)
                binding.yearlyPlanMarker.visibility = View.INVISIBLE
                var upDrawable = ContextCompat.getDrawable(vc.baseActivity(), R.drawable.up_arrow)
                binding.monthlyPlanToggle.background = upDrawable
                upDrawable = ContextCompat.getDrawable(vc.baseActivity(), R.drawable.down_arrow)
                binding.yearlyPlanToggle.background = upDrawable
            }

            1 -> {

                // The yearly choice is done entirely by the fragment.
                vc.selectYearlyPlan()
            }

            8 -> {

                // A null id is passed here, while PaymentResultCallback passes the Stripe payment
                // method id after a successful intent.
                vc.processPayment(null)
            }
            7 -> {

                // The amount is sent in cents, and toInt drops any fraction: an amount of 12.5
                // becomes 1250.
                vc.googlePayLauncher!!.present(
                    currencyCode = "eur",
                    amount = (vc.selectedMembership!!.amount * 100).toInt()
                )
            }

            2 -> {

                // While the trial is available, monthly shows the trial offer in place of the plan
                // list, and yearly first asks for confirmation through ConfirmDialogListener with
                // index 4.
                if (vc.canUseTrial) {

                    if (vc.isMonthly) {
                        vc.binding!!.planSelectionLayout.visibility = View.GONE
                        vc.binding!!.trialOfferLayout.visibility = View.VISIBLE
                    } else
                        DialogHelper.showConfirmDialog(vc.baseActivity(), "", "Your yearly subscription will start once your current monthly subscription ends.", false, "Confirm", "Cancel", ConfirmDialogListener(vc, 4))

                } else {
                    // The dialog and its view references are built only while progressDialog is
                    // null; after that they are kept on the fragment.
                    if (vc.progressDialog == null) {
                        val dialogBuilder = DialogBuilder(vc.baseActivity(), R.style.CustomAlertDialog)
                        val inflater = vc.baseActivity().layoutInflater
                        val dialogView = inflater.inflate(R.layout.dialog_save_card, null)
                        val cancelBtn = dialogView.findViewById<View>(R.id.btn_cancel)
                        // The dialog's views are stored on the fragment so the reuse branch can
                        // update them without inflating the layout again.
                        vc.continueButton = dialogView.findViewById(R.id.btn_continue)

                        dialogBuilder.setView(dialogView)

                        vc.mPaymentDesc = dialogView.findViewById(R.id.txt_title)
                        vc.recyclerView = dialogView.findViewById(R.id.rv_coupons)

                        /*Show the payment description when a membership is selected*/

                        vc.selectedMembership?.let {
                            vc.mPaymentDesc.setText(vc.selectedMembership!!.paymentScreenDescription)
                        }
                        // This button launches Google Pay through index 7.
                        cancelBtn.setOnClickListener(MembershipClickListener(vc, 7))

                        /*Payment method type 3 pays through Google Pay, which has its own button*/

                        if (vc.selectedPaymentMethod != null && vc.selectedPaymentMethod!!.type != null && vc.selectedPaymentMethod!!.type == 3) {
                            // For Google Pay the Google Pay button replaces the continue button,
                            // so only one of them is ever visible.
                            cancelBtn.visibility = View.VISIBLE
                            vc.continueButton?.visibility = View.GONE
                        } else {
                            cancelBtn.visibility = View.GONE
                            vc.continueButton?.visibility = View.VISIBLE
                        }

                        //Create an adapter to show the list of coupons if exist
                        if (vc.paymentSheetHelper == null) {
                            vc.paymentSheetHelper = CouponAdapter(vc.membershipList, vc.appliedCoupon, vc.baseActivity())
                            vc.paymentSheetHelper!!.paymentMethod = vc.selectedPaymentMethod
                            // The selection listener gets the dialog view and the Google Pay
                            // button so it can change them when a payment method is picked.
                            vc.paymentSheetHelper!!.onItemSelected = PaymentMethodListener(vc, dialogView, cancelBtn)

                        } else {
                            vc.paymentSheetHelper!!.hasSelection = false
                            vc.paymentSheetHelper!!.coupon = vc.appliedCoupon
                            vc.paymentSheetHelper!!.notifyDataSetChanged()
                        }


                        vc.mStartMembershipTitle = dialogView.findViewById(R.id.txt_price)
                        val cb = dialogView.findViewById<CustomCheckbox>(R.id.chb_terms)
                        vc.mStartMembershipTerms = cb.getTextView()
                        vc.termsCheckBox = cb.checkbox

                        // Monthly offers a free trial; yearly shows the fragment's price label.
                        if (vc.isMonthly) {
                            vc.continueButton!!.text = vc.baseActivity().getString(R.string.start_free_trial)
                        } else {
                            vc.continueButton!!.text = vc.priceLabel
                        }

                        vc.continueButton!!.setOnClickListener(MembershipClickListener(vc, 8))

                        // The button is only ever enabled here, and only when memberships exist
                        // and the terms box is already ticked; nothing here disables it.
                        if (vc.membershipList != null && vc.membershipList!!.size > 0 && vc.continueButton != null) {
                            if (vc.termsCheckBox!!.isChecked)
                                vc.continueButton!!.isEnabled = true
                        }
                        vc.termsCheckBox!!.setOnCheckedChangeListener(CheckedChangeListener(vc, 5))
                        vc.recyclerView!!.layoutManager = LinearLayoutManager(vc.baseActivity())


                        // The layout manager must be set before the adapter, or the list cannot
                        // lay out its rows.
                        vc.recyclerView!!.adapter = vc.paymentSheetHelper


                        val edgeSpacing = vc.resources.getDimension(R.dimen.margin_64).toInt()
                        vc.recyclerView!!.addItemDecoration(EdgeSpacingDecoration(edgeSpacing, RecyclerView.VERTICAL))
                        vc.progressDialog = dialogBuilder.create()
                        // A transparent window background and bottom gravity make the dialog look
                        // like a sheet rising from the bottom of the screen.
                        vc.progressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        vc.progressDialog!!.window!!.setGravity(Gravity.BOTTOM)

                        vc.progressDialog!!.setCancelable(true)
                        vc.progressDialog!!.show()
                        val closeBtn = dialogView.findViewById<ImageView>(R.id.btn_close)
                        // The close button maps to index 9, which only dismisses the dialog.
                        closeBtn.setOnClickListener(MembershipClickListener(vc, 9))
                    } else {
                        // On reuse, the description, button state and label are refreshed because
                        // the plan may have changed since the dialog was built.
                        vc.selectedMembership?.let {
                            vc.mPaymentDesc
                                .setText(vc.selectedMembership!!.paymentScreenDescription)
                        }

                        vc.progressDialog!!.show()

                        if (vc.membershipList != null && vc.membershipList!!.size > 0 && vc.continueButton != null) {
                            if (vc.termsCheckBox!!.isChecked)
                                vc.continueButton!!.isEnabled = true
                        }

                        if (vc.isMonthly) {
                            vc.continueButton!!.text = vc.baseActivity().getString(R.string.start_free_trial)
                        } else {
                            vc.continueButton!!.text = vc.priceLabel
                        }

                        if (vc.paymentSheetHelper != null) {
                            // Reopening clears the coupon, while the first build uses
                            // appliedCoupon.
                            vc.paymentSheetHelper!!.coupon = null
                        }

                        if (vc.paymentSheetHelper != null) {
                            vc.paymentSheetHelper!!.notifyDataSetChanged()
                        }
                    }


                    // Runs for both the new and the reused dialog, so the title always matches the
                    // current plan.
                    if (vc.isMonthly) {
                        vc.mStartMembershipTitle.text = vc.getString(R.string.start_free_month)
                    } else {
                        vc.mStartMembershipTitle.text = vc.getString(R.string.start_free_year)
                    }
                    // The country ID may be null when no membership is selected, and it is passed
                    // as it is.
                    TextHelpers.setTermsText(vc.baseActivity(), vc.mStartMembershipTerms, vc.getString(R.string.subscribing_privacy_start_trial_terms), vc.getString(R.string.agree), vc.selectedMembership?.countryID, vc.resources.getColor(R.color.linkText))
                }

            }

            3 -> {
                val intent = Intent(vc.baseActivity(), MembershipBillingActivity::class.java)
                vc.baseActivity().startActivity(intent)
            }

            6 -> {
                // After the empty state is shown, a main screen switches to its home tab and a
                // standalone membership screen closes.
                vc.showEmptyState()
                val activity = vc.baseActivity()

                if (activity is MainActivity) {
                    if (activity.binding != null && activity.binding!!.homeTabButton != null) {
                        activity.binding!!.homeTabButton.performClick()
                    }
                } else if (activity is MembershipActivity) {
                    activity.finish()
                }
            }

            5 -> {

                // Returns to plan selection and marks the trial as usable; eligibility is granted
                // only when trialType is 1.
                vc.binding!!.planSelectionLayout.visibility = View.VISIBLE
                vc.binding!!.trialOfferLayout.visibility = View.GONE
                vc.canUseTrial = true
                if (vc.trialType == 1) {
                    vc.hasTrialEligibility = true
                }

                vc.binding!!.titleText.text = vc.baseActivity().getString(R.string.membership_free_trial)
                if (vc.baseActivity() is MainActivity) {
                    (vc.baseActivity() as MainActivity).setTitle(vc.baseActivity().getString(R.string.membership_free_trial))
                }
                vc.binding!!.introLayout.visibility = View.GONE
                vc.binding!!.subtitleText.visibility = View.VISIBLE
                // Eligible users get the trial subtitle; otherwise both trial sections are hidden.
                if (vc.hasTrialEligibility)
                    setSubTitle()
                else {
                    vc.hasTrialEligibility = false
                    vc.binding!!.trialSectionPrimary.visibility = View.GONE
                    vc.binding!!.trialSectionSecondary.visibility = View.GONE
                }

                // Reloads memberships so the lists reflect the trial state that was just set.
                vc.loadMemberships()

            }

            else -> vc.progressDialog?.dismiss()
        }

    }

    /**
     * Restyles the subtitle and title for the trial offer, with black text in Poppins Regular at
     * 18sp.
     */
    private fun setSubTitle() {
        vc.binding!!.subtitleText.text = vc.baseActivity().getString(R.string.available_trial)
        vc.binding!!.subtitleText.setTextColor(vc.resources.getColor(R.color.black))
        vc.binding!!.subtitleText.textSize = 18f
        val typeface = FontLoader.loadFont(R.font.poppinsregular, vc.baseActivity())
        vc.binding!!.subtitleText.typeface = typeface
        vc.binding!!.titleText.text = vc.baseActivity().getString(R.string.try_before_join)

    }
}
