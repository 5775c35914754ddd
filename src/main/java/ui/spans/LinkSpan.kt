/*
 * Makes a span of text clickable, with kind choosing both what a tap does and how the span is
 * drawn. The target is stored as Any and cast per kind, so it must be the matching activity, view,
 * fragment or context, or the tap throws ClassCastException. A tap either hands off to a listener,
 * opens a fixed web page, starts another screen or shows the phone input.
 */
package ui.spans

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.ui.TextHelpers
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.activities.webview.WebViewActivity
import eu.garlatra.customer.views.customviews.CustomDontDeliverView
import android.content.Context
import android.content.Intent
import quanomex.signup.ui.QuanomexSignUpFragment

class LinkSpan(
    val target: Any,
    val kind: Int
) : ClickableSpan() {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Setting the selection to 0 and invalidating the view clears the highlighted
                // selection left by the tap before the target listener runs. This requires a
                // TextView whose text is a Spannable.
                val text = (view as TextView).text as Spannable
                Selection.setSelection(text, 0)
                view.invalidate()
                target as View.OnClickListener
                target.onClick(view)
            }
            1 -> {
                TextHelpers.openInChrome(
                    target as AddressAddActivity,
                    "https://www.partner-store.example/content/faq-telmenia-account"
                )
            }
            2 -> {
                val activity = target as QuanomexSignInActivity
                // Kinds 2 and 6 switch between the sign-in and sign-up screens and finish the
                // current one, so pressing back does not return to it.
                val launch = Intent(activity, QuanomexSignUpActivity::class.java)
                activity.startActivity(launch)
                activity.finish()
            }
            3 -> {
                val activity = target as AccountPaymentActivity
                val intent = Intent(activity, WebViewActivity::class.java)
                // The page address comes from the activity's unusedString1 field and is passed as
                // the web_link extra.
                intent.putExtra("web_link", activity.unusedString1)
                activity.startActivity(intent)
            }
            4 -> {
                val activity = target as PhoneVerificationActivity
                activity.showPhoneInput()
            }
            5 -> {
                val ctx = (target as CustomDontDeliverView).context
                TextHelpers.openInChrome(ctx, "https://www.partner-grocery.example/")
            }
            6 -> {
                val fragment = target as QuanomexSignUpFragment
                val launch = Intent(fragment.requireContext(), QuanomexSignInActivity::class.java)
                fragment.startActivity(launch)
                fragment.activity?.finish()
            }
            else -> {
                TextHelpers.openInChrome(
                    target as Context,
                    "https://www.partner-store.example/content/wc_gifts_terms-conditions"
                )
            }
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        when (kind) {
            // Kind 0 keeps the text's own color and only adds an underline. Other kinds take
            // ClickableSpan's default link color and underline.
            0 -> paint.isUnderlineText = true
            else -> super.updateDrawState(paint)
        }
    }
}
