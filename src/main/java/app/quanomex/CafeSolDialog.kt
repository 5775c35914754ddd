package app.quanomex

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.storage.UserStorage
import eu.garlatra.customer.R

/** The user's café stamps: the stamps towards the next drink and the free drinks to redeem. */
class CafeSolDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.home_cafe_sol)
            .setMessage(getString(R.string.home_cafe_sol_stamps, UserStorage.getScannedStickersCount() % 8, UserStorage.getStampsCount()))
            .setPositiveButton(R.string.ok, null)
            .create()
}
