/*
 * Glide callbacks for the two image areas of a PromotionViewHolder: kind 0 serves the secondary
 * area, and 1 and any other kind serve the main area alike. A finished load hides that area's
 * placeholder views. A failed load switches that area's ViewFlipper to its second child.
 */
package app.ui.adapters

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(
    private val holder: PromotionViewHolder,
    private val kind: Int,
) : RequestListener<Drawable> {
    /**
     * Only holder and kind are used here; the Glide arguments are passed in but never read.
     * Returning false lets Glide put the drawable into its target as usual.
     */
    fun hidePlaceholders(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        when (kind) {
            0 -> {
                // These holder fields are nullable, so each hide is skipped where the view was not
                // found.
                holder.secondaryPlaceholder?.visibility = View.GONE
                holder.secondaryFlipper?.visibility = View.GONE
                holder.secondaryImage?.visibility = View.GONE
            }
            1 -> {
                holder.mainPlaceholder?.visibility = View.GONE
                holder.mainLayout.visibility = View.GONE
            }
            else -> {
                holder.mainPlaceholder?.visibility = View.GONE
                holder.mainLayout.visibility = View.GONE
            }
        }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        when (kind) {
            0 -> {
                // Index 1 is the flipper's second child; returning false still lets Glide run its
                // own failure handling on the target.
                holder.secondaryFlipper?.displayedChild = 1
            }
            1 -> {
                holder.mainFlipper?.displayedChild = 1
            }
            else -> {
                holder.mainFlipper?.displayedChild = 1
            }
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // All three branches delegate identically, so the choice of views happens only inside
        // hidePlaceholders.
        when (kind) {
            0 -> {
                return hidePlaceholders(
                    resource,
                    model,
                    target,
                    dataSource,
                    isFirstResource,
                )
            }
            1 -> {
                return hidePlaceholders(
                    resource,
                    model,
                    target,
                    dataSource,
                    isFirstResource,
                )
            }
            else -> {
                return hidePlaceholders(
                    resource,
                    model,
                    target,
                    dataSource,
                    isFirstResource,
                )
            }
        }
    }
}
