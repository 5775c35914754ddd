/*
 * Picasso callback for one zoom image; either result hides the activity's loading indicator.
 */
package app.zoom

import com.squareup.picasso.Callback as ImageLoadListener
import com.otaliastudios.zoom.ZoomImageView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity

class ZoomImageCallback(
    val activity: ZoomImageActivity,
    val imageView: ZoomImageView
) : ImageLoadListener {
    override fun onError(e: java.lang.Exception) {
        activity.dismissLoading()
        // A failed load shows the ic_image_load drawable in place of the image.
        imageView.setImageResource(R.drawable.ic_image_load)
    }

    override fun onSuccess() {
        activity.dismissLoading()
    }
}
