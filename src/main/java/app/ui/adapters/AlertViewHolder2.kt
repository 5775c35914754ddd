/*
 * Looks up the alert view once, when the holder is built, and exposes it for binding.
 */
package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.views.customviews.CustomAlertView

class AlertViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val alertView: CustomAlertView

    init {
        this.alertView = itemView.findViewById<CustomAlertView>(0x7f0a0290)
    }
}
