/*
 * Handles the two click actions on the referral screen, reading share and code values from the
 * fragment it is built with. A clickAction of 0 opens a share chooser for the referral text. Any
 * other value copies the referral code to the clipboard and briefly disables the clicked
 * container. Both paths then send a "Refer Friend" analytics event whose Action field names the
 * choice. ReferralFragment attaches 0 to its action button and 1 to its linear container.
 */
package app.referral

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Toast
import app.analytics2.AnalyticsTracker
import app.ui.TextHelpers
import eu.garlatra.customer.R
import org.json.JSONException
import org.json.JSONObject

class ReferralClickListener(
    val fragment: ReferralFragment,
    val clickAction: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            0 -> {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    // The shared text is shareText, a newline, then shareUri if set, else
                    // shareMessage; e.g. "Join us", a null uri and "Code AB12" give "Join us\nCode
                    // AB12".
                    putExtra(Intent.EXTRA_TEXT, fragment.shareText + "\n" + ( fragment.shareUri?.toString() ?: fragment.shareMessage ))
                }

                try {
                    fragment.startActivity(Intent.createChooser(sendIntent, "Select an action"))
                } catch (e: ActivityNotFoundException) {
                    val requireContext = fragment.requireBaseActivity()
                    val message = e.message
                    if (message != null) {
                        Toast.makeText(
                            requireContext,
                            if (!TextHelpers.isNetworkAvailable(requireContext)) requireContext.getString(2131952903) else message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                // A JSONException on put is only printed, and the event is still sent with
                // whatever the object holds.
                val json = JSONObject()
                try {
                    json.put("Action", "Share")
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
                AnalyticsTracker.sendEvent(json, "Refer Friend")
            }
            else -> {
                val binding = fragment.binding!!
                // Disabling the container blocks repeated copies until the delayed re-enable
                // below.
                binding.linearContainer.isEnabled = false
                val systemService = fragment.requireBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip is labelled with txt_referral and carries only referralCode.
                systemService.setPrimaryClip(ClipData.newPlainText(fragment.requireBaseActivity().getString(R.string.txt_referral), fragment.referralCode))
                val requireContext = fragment.requireBaseActivity()
                val string = fragment.requireBaseActivity().getString(R.string.txt_referral)
                if (string != null) {
                    Toast.makeText(
                        requireContext,
                        if (!TextHelpers.isNetworkAvailable(requireContext)) requireContext.getString(2131952903) else string,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The no-argument Handler posts to this thread's Looper, the UI thread for a
                // click; safe calls make the re-enable a no-op if binding has become null within
                // 1500 ms.
                Handler().postDelayed({ fragment.binding?.linearContainer?.isEnabled = true }, 1500)

                val json = JSONObject()
                try {
                    json.put("Action", "Copy Code")
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
                AnalyticsTracker.sendEvent(json, "Refer Friend")

            }
        }
    }
}
