package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class ProductInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val titleLabel: TextView = itemView.findViewById(R.id.tvTitle)
    @JvmField
    val subtitleLabel: TextView = itemView.findViewById(R.id.tvSubtitle)
    @JvmField
    val detailLabel: TextView = itemView.findViewById(R.id.tvDetail)
    /**
     * The badge text sits under the upGradedStatus id.
     */
    @JvmField
    val badgeLabel: TextView = itemView.findViewById(R.id.upGradedStatus)
    @JvmField
    val iconView: ImageView = itemView.findViewById(R.id.ivTempIcon)

    // The wallet's gift card row (SearchResultHolder) reads the card's value, number, PIN, label and
    // its send button under these names.
    val valueText: TextView get() = titleLabel
    val numberText: TextView get() = subtitleLabel
    val pinText: TextView get() = detailLabel
    val labelText: TextView get() = badgeLabel
    val sendView: View get() = iconView
}
