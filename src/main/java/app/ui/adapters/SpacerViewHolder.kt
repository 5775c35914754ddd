/*
 * Wraps a row view with no child lookups; the second constructor ignores its index argument.
 */
package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacerViewHolder : RecyclerView.ViewHolder {
    constructor(itemView: View): super(itemView) {

    }
    constructor(itemView: View, index: Int): super(itemView) {

    }
}
