package app.replay.ui

import T5.HeadersProvider
import mh.CarouselItem

/**
 * Adapts a CarouselItem to HeadersProvider by returning its headers.
 */
class ItemHeaders(@JvmField val item: CarouselItem) : HeadersProvider {
    override fun getHeaders(): Map<*, *> {
        return item.headers
    }
}
