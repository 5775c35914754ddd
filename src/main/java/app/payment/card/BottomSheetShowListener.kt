/*
 * Expands a bottom-sheet dialog as soon as it is shown. It finds the sheet's container view, takes
 * its BottomSheetBehavior, sets it fully expanded and turns on skipCollapsed so the sheet skips
 * the collapsed state.
 */
package app.payment.card

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    val mode: Int
) : DialogInterface.OnShowListener {


    override fun onShow(dialogInterface: DialogInterface?) {
        // Mode 0 and every other value run the same steps; mode only picks which branch runs them.
        when(mode) {
            0 -> {
                //open fully on show
                val dialog = dialogInterface as BottomSheetDialog
                val bottomSH =
                    dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // If the Material container id is not found, nothing changes and the sheet opens
                // in its default state.
                bottomSH?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                }
            }
            else -> {
                //open fully on show
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSHCV =
                    bottomSheetDialog
                        .findViewById<FrameLayout>(R.id.design_bottom_sheet)

                bottomSHCV?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = true
                    }
                }
            }
        }

    }

}
