package app.replay.ui

import com.bumptech.glide.load.model.Headers
import mh.CarouselItem

/**
 * Adapts a CarouselItem to Glide's Headers by returning its headers.
 */
class ItemHeaders(@JvmField val item: CarouselItem) : Headers {
    override fun getHeaders(): Map<String, String> {
        return item.headers
    }
}
