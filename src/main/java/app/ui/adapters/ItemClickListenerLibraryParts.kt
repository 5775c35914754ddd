// Library part of the merged class ItemClickListener (ItemClickListener.kt), moved out of it verbatim: the else
// branch (kind 9) is the image carousel library's item click (its CarouselListener and CarouselItem), built only by
// decoration/CarouselAdapter, the library's adapter copy that stays out of the build. This file is not compiled
// (src/build/excluded.txt).

import app.carousel.CarouselItem
import app.checkout.ui.CarouselListener

// --- else branch of ItemClickListener.onClick

            // CarouselItem click listener
            else -> {

                val listener = target as CarouselListener
                val item = payload as CarouselItem

                listener.onItemClick(item)
            }
