// Unused parts of the merged class ActionDispatcher (ActionDispatcher.kt), moved out of it verbatim: app kinds that no code
// constructs and that read members existing nowhere. This file is not compiled (src/build/excluded.txt);
// the blocks are kept in their original order.

// --- was lines 17-17 of ActionDispatcher.kt
import app.fragment.CartFragment

// --- was lines 246-252 of ActionDispatcher.kt
            else -> {
                val fragment = target as CartFragment
                // The state is reset before the quantity is cleared and the list is redrawn.
                CartFragment.resetState(fragment)
                fragment.selectedProduct?.quantity = 0
                fragment.adapter?.notifyDataSetChanged()
            }
