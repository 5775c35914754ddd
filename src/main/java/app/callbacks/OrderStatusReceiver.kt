/*
 * Reacts to order broadcasts in one of two modes, chosen by kind. With kind 0, a "message" extra
 * is shown in a non-cancelable popup over the current activity. Then, if that activity is
 * TrackOrderActivity, it is finished for a "Canceled" status or asked to reload the order
 * otherwise. With any other kind, a "Finished" status starts the application's background update
 * flow. The backgroundRequestSent flag on the application object guards that flow.
 */
package app.callbacks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.chat.callbacks.DialogButtonListener
import app.chat.callbacks.DialogDismissListener
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity
import java.util.Objects

class OrderStatusReceiver(val application: GarlatraApplication, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val kind = this.kind

        // kind is fixed when the receiver is constructed, so each registered instance handles only
        // one of the two modes.
        when (kind) {
            0 -> {
                var message: String?
                if (intent.extras != null && intent.extras!!.containsKey("message")) {
                    message = intent.getStringExtra("message")
                    val currentActivity = application.currentActivity
                    // Resolved from the activity in front, so the button text comes from that
                    // activity's resources. It is null when no activity is current.
                    val attentionText: String? = if (currentActivity != null) currentActivity.getString(R.string.attention) else null
                    // Showing a window on a destroyed or finishing activity is not allowed, so in
                    // that case the message is not shown at all.
                    if (currentActivity != null && !currentActivity.isDestroyed && !currentActivity.isFinishing) {
                        val dialogBuilder = AlertDialog.Builder(currentActivity, R.style.CustomDialog)
                        val dialogView = currentActivity.layoutInflater.inflate(R.layout.popup_template, null)
                        dialogBuilder.setView(dialogView)
                        val tvBody = dialogView.findViewById<TextView>(R.id.tv_body)
                        val tvLeftButton = dialogView.findViewById<TextView>(R.id.tv_left_btn)
                        val tvRightButton = dialogView.findViewById<TextView>(R.id.tv_right_btn)
                        val tvHeader = dialogView.findViewById<TextView>(R.id.tv_header)
                        if (!TextUtils.isEmpty(null)) {
                            tvHeader.visibility = 0
                            tvHeader.text = null
                        }
                        tvBody.text = message
                        if (!TextUtils.isEmpty(null)) {
                            tvLeftButton.visibility = 0
                            tvLeftButton.text = null
                        }
                        tvRightButton.text = attentionText
                        val dialog = dialogBuilder.create()
                        // requireNonNull throws if the dialog has no window. A colour of 0 is
                        // fully transparent, so only the inflated layout's own background is
                        // visible.
                        Objects.requireNonNull(dialog.window).setBackgroundDrawable(ColorDrawable(0))
                        // Back presses and taps outside the popup do not dismiss it.
                        dialog.setCancelable(false)
                        dialog.show()
                        if (!TextUtils.isEmpty(null)) {
                            tvLeftButton.setOnClickListener(DialogDismissListener(dialog, 1))
                        }
                        tvRightButton.setOnClickListener(DialogButtonListener(dialog, null, 1))
                    }
                }
                // This check runs whether or not a message was shown. A missing order_status extra
                // counts as not "Canceled", so the order is reloaded.
                if (application.currentActivity is TrackOrderActivity) {
                    if (intent.getStringExtra("order_status") != null && (intent.getStringExtra("order_status") == "Canceled")) {
                        (application.currentActivity as TrackOrderActivity).finish()
                    } else {
                        (application.currentActivity as TrackOrderActivity).loadOrder()
                    }
                }
            }
            else -> {
                val currentActivity = application.currentActivity
                // All four conditions must hold: an activity is in front, order_status is exactly
                // "Finished", that activity is not TalbeNoActivity, and no request has been sent
                // yet. For example, a second "Finished" broadcast sees backgroundRequestSent
                // already true and does nothing.
                if (currentActivity != null && intent.getStringExtra("order_status") != null && (intent.getStringExtra("order_status") == "Finished") &&
                    !(currentActivity is TalbeNoActivity) &&
                    !application.backgroundRequestSent
                ) {
                    // The flag is raised before startUpdateFlow is called, so it stays true even
                    // if that call throws, and later broadcasts skip the flow.
                    application.backgroundRequestSent = true
                    val backgroundRequestManager = application.mBackgroundRequestManager
                    backgroundRequestManager.startUpdateFlow(currentActivity, null)
                }
            }
        }
    }
}
