/*
 * Wraps an inflated list row and looks up its CustomAlertView once, so binding code can reach it
 * directly.
 */
package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomAlertView

class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val alertView: CustomAlertView = itemView.findViewById(R.id.alertView)
}
