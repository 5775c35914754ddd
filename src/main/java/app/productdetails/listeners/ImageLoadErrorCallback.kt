/*
 * Picasso callback for one ImageView: a successful load leaves the image as it is, and a failed
 * load shows the placeholder drawable instead.
 */
package app.productdetails.listeners

import android.widget.ImageView
import com.squareup.picasso.Callback as ImageLoadListener
import eu.garlatra.customer.R

class ImageLoadErrorCallback(
    private val imageView: ImageView,
) : ImageLoadListener {

    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
        imageView.setImageResource(R.drawable.placeholder)
    }
}
