package app.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class SectionViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val sectionHeroImage: LinearLayout
    val titleText: TextView
    val footerText: TextView
    /**
     * undertitleText is a LinearLayout container, not a TextView.
     */
    val undertitleText: LinearLayout

    init {
        titleText = item.findViewById(R.id.title_text)
        sectionHeroImage = item.findViewById(R.id.heroImage)
        undertitleText = item.findViewById(R.id.undertitleText)
        // footerText is bound to heroImage1, which must be a TextView in the layout.
        footerText = item.findViewById(R.id.heroImage1)
    }
}
