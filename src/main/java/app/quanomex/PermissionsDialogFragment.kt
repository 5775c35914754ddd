/*
 * A one-button notice dialog built only from string resources, so the fragment manager can
 * recreate it without arguments.
 */
package app.quanomex

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import eu.garlatra.customer.R

/** Tells the user that collecting café stamps needs NFC, which this device does not have. */
class PermissionsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.home_cafe_sol)
            .setMessage(R.string.cafe_sol_needs_nfc)
            .setPositiveButton(R.string.ok, null)
            .create()

    companion object {
        fun showCafeSolBannars(fragmentManager: FragmentManager) {
            // Each call shows a fresh instance; the fixed tag lets it be found later but does not
            // stop a second copy being added.
            PermissionsDialogFragment().show(fragmentManager, "PermissionsDialogFragment")
        }
    }
}
