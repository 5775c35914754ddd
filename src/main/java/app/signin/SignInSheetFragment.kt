package app.signin

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.auth2.LoginDialogFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.signIn.SignInActivity

/**
 * The sign-in sheet ("BottomSignInFragment") that the landing page and the sign-up options open:
 * signing in with email opens the sign-in screen.
 */
class SignInSheetFragment : LoginDialogFragment() {

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.sign_in_page, null)
        dialog.setContentView(contentView)
        contentView.findViewById<View>(R.id.sign_in_back).setOnClickListener { dismiss() }
        contentView.findViewById<View>(R.id.sign_in_with_email).setOnClickListener {
            dismiss()
            startActivity(Intent(requireActivity(), SignInActivity::class.java))
        }
    }
}
