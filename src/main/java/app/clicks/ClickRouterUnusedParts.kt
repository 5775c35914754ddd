// Unused parts of the merged class ClickRouter (ClickRouter.kt), moved out of it verbatim: app kinds that no code
// constructs and that read members existing nowhere. This file is not compiled (src/build/excluded.txt);
// the blocks are kept in their original order.

// --- was lines 4-4 of ClickRouter.kt
import app.adapters.BannerClickForwarder

// --- was lines 239-247 of ClickRouter.kt
            21 -> {
                val aa = target as MultiTypeAdapter
                val promotion = payload as QuanomexPromotion
                val forwarder = aa.listener as BannerClickForwarder?
                if (forwarder != null) {
                    val listener = forwarder.parent.listener
                    listener?.onPromotionClick(promotion)
                }
            }
