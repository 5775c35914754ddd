/*
 * Looks up each view of a promotion row once, when the holder is created, so ImageLoadListener and
 * other users read fields instead of searching the view tree again. Because the fields are
 * @JvmField, Java code sees them as plain public fields.
 */
package app.ui.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class PromotionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val bottomLayout: RelativeLayout
    @JvmField
    val button: Button
    @JvmField
    val image: ImageView
    @JvmField
    val infoLayout: LinearLayout
    /**
     * The flippers, placeholders and secondary image are declared nullable, so users such as
     * ImageLoadListener reach them with ?. calls.
     */
    @JvmField
    val mainFlipper: ViewFlipper?
    @JvmField
    val mainLayout: RelativeLayout
    @JvmField
    val mainPlaceholder: RelativeLayout?
    @JvmField
    val rootView: View
    @JvmField
    val secondaryFlipper: ViewFlipper?
    @JvmField
    val secondaryImage: ImageView?
    @JvmField
    val secondaryPlaceholder: RelativeLayout?
    @JvmField
    val thumbnail: ImageView
    @JvmField
    val topLayout: RelativeLayout

    init {
        this.rootView = itemView
        this.image = itemView.findViewById(R.id.image)
        this.button = itemView.findViewById(R.id.button)
        this.topLayout = itemView.findViewById(R.id.top_layout)
        this.bottomLayout = itemView.findViewById(R.id.bottom_layout)
        this.infoLayout = itemView.findViewById(R.id.info_layout)
        this.mainLayout = itemView.findViewById(R.id.main_layout)
        // Only used to look up its children, not kept as a field
        val secondaryLayout: RelativeLayout = itemView.findViewById(R.id.secondary_layout)
        this.thumbnail = itemView.findViewById(R.id.thumbnail)
        // view_flipper and placeholder are looked up under both main_layout and secondary_layout.
        // Searching each container separately gives the main and secondary fields different views,
        // where a search from itemView would return the first match for both.
        this.mainFlipper = mainLayout.findViewById(R.id.view_flipper)
        this.mainPlaceholder = mainLayout.findViewById(R.id.placeholder)
        this.secondaryFlipper = secondaryLayout.findViewById(R.id.view_flipper)
        this.secondaryImage = secondaryLayout.findViewById(R.id.item_image)
        this.secondaryPlaceholder = secondaryLayout.findViewById(R.id.placeholder)
    }
}
