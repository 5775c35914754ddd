/*
 * Observes a referral request's result and always dismisses the activity's loading first. A failed
 * result goes to the activity's error handler. A successful one copies the referral's code,
 * message, link and three amounts onto the fragment, then writes the code, the earned amount and
 * the referral bonus into the bound layout.
 */
package app.referral

import android.net.Uri
import android.widget.TextView
import androidx.lifecycle.Observer
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Referal
import eu.garlatra.customer.domain.models.Status

/**
 * Shows the user's referral details: the code to share, the link, and the credit earned and to earn.
 */
class ReferralObserver(private val fragment: ReferralFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        // The cast throws if the observed value is not an ApiResult.
        val result = value as ApiResult<*>
        val activity = fragment.requireBaseActivity()
        activity.dismissLoading()
        if (result.status != Status.SUCCESS) {
            activity.handleError(result.code, result.message, result.details)
            return
        }
        // A success with no data stops here, leaving the fragment's fields unchanged.
        val referral = result.data as Referal? ?: return
        val currency = referral.currency ?: ""
        fragment.referralCode = referral.referalCode
        fragment.shareMessage = referral.referalMessage
        fragment.shareText = referral.referalMessage
        // A blank url leaves shareUri null instead of parsing it.
        fragment.shareUri = if (referral.url.isBlank()) null else Uri.parse(referral.url)
        // Missing amounts become 0.0, shown with two decimals after the currency prefix, or after
        // nothing when currency is null.
        fragment.amount = referral.referConsumerBonus ?: 0.0
        fragment.credit = referral.consumerBonus ?: 0.0
        fragment.earnings = referral.earned ?: 0.0
        // The referral layout's code, earned cash and credit to earn (FormLayoutBinding variant 4).
        fragment.binding?.apply {
            (subtitleView as TextView).text = referral.referalCode
            (secondaryView as TextView).text = currency + String.format("%.2f", fragment.earnings)
            (bottomContainer as TextView).text = currency + String.format("%.2f", fragment.amount)
        }
    }
}
