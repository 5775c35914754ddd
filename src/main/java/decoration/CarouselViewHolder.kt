/*
 * Holds one view binding and uses its root as the row view.
 */
package decoration

import androidx.recyclerview.widget.RecyclerView
import viewbinding.ViewBindingHolder

class CarouselViewHolder(val binding: ViewBindingHolder) : RecyclerView.ViewHolder(binding.root) {
}
