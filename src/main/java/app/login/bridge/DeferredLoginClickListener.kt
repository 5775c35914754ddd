/*
 * Holds a login result captured when the dialog is built. On any button click it passes that
 * result unchanged to the fragment to finish the login.
 */
package app.login.bridge

import android.content.DialogInterface
import auth.PermissionSet
import java.util.Date

class DeferredLoginClickListener(
    val fragment: ScanFragment2,
    val userId: String,
    val permissions: PermissionSet,
    val accessToken: String,
    val issuedAt: Date?,
    val expiresAt: Date?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.completeLogin(userId, permissions, accessToken, issuedAt, expiresAt)
    }
}
