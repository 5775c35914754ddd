/*
 * Routes login-related ApiResult updates to LoginDialogFragment, picking a branch by the kind
 * fixed at construction. Successful Facebook or Google responses go to handleAuthResponse with the
 * matching method name. Errors in every branch dismiss loading and forward code, message and
 * details to loadingListener. A successful account check either starts a social login or opens a
 * blocking dialog for email and password.
 */
package app.auth2

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.adapters.LoginClickListener
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.result.ApiResult
import app.observers.ViewUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.GoogleAccountCheck
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

// Kind 0 handles Facebook login results, kind 1 Google login results, any other kind the Google account check.
class AuthResultObserver(private val owner: LoginDialogFragment, private val kind: Int) : Observer<ApiResult<Any?>> {
    /**
     * Statuses other than SUCCESS and ERROR fall into the empty else branches and are ignored.
     */
    override fun onChanged(result: ApiResult<Any?>) {
        var view: View
        when (kind) {
            0 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        // Null data passes through the nullable cast as null; non-null data of
                        // another type throws ClassCastException.
                        val response3 = result.data as AuthResponse?
                        owner.handleAuthResponse(response3, owner.facebookMethodName)
                    }
                    Status.ERROR -> {
                        // Loading is dismissed before the error is reported; if loadingListener is
                        // null, both calls are skipped.
                        owner.loadingListener?.dismissLoading()
                        owner.loadingListener?.handleError(result.code, result.message, result.details)
                    }
                    else -> {}
                }

                return
            }

            1 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        val response2 = result.data as AuthResponse?
                        owner.handleAuthResponse(response2, owner.googleMethodName)
                    }
                    Status.ERROR -> {
                        owner.loadingListener?.dismissLoading()
                        owner.loadingListener?.handleError(result.code, result.message, result.details)
                        // Sign out of Google so the user can pick an account again
                        val context = owner.loadingListener!!
                        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
                        GoogleSignIn.getClient(context, options).signOut()
                    }
                    else -> {}
                }

                return
            }

            else -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        val googleCheck = result.data as GoogleAccountCheck?
                        if ("success" == googleCheck?.message) {
                            if (googleCheck!!.isRegisteredUser) {
                                // Registered users log in with firebaseUser's uid, email and phone
                                // number, with the two middle arguments empty; firebaseUser must
                                // be non-null.
                                owner.performSocialLogin(
                                    owner.firebaseUser!!.uid,
                                    owner.firebaseUser!!.email,
                                    "",
                                    "",
                                    owner.firebaseUser!!.phoneNumber
                                )
                            } else {
                                val builder = DialogBuilder(owner.loadingListener!!)
                                view = owner.layoutInflater.inflate(
                                    R.layout.cancel_untill_email,
                                    null
                                )
                                builder.setView(view)
                                val dialog = builder.create()
                                val window2 = dialog.window!!
                                // A ColorDrawable of 0 is fully transparent, so only the inflated
                                // layout draws a background.
                                window2.setBackgroundDrawable(ColorDrawable(0))

                                // With both cancel paths off, neither back presses nor outside
                                // touches close the dialog.
                                dialog.setCancelable(false)
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.show()
                                // Views are found on the inflated view, so the lookup works
                                // whether or not the dialog is showing.
                                val okBtn = view.findViewById(R.id.btn_ok) as TextView
                                val emailEt = view
                                                    .findViewById(R.id.email_et) as CustomTextInputEditText
                                val passwordEt = view.findViewById(R.id.password_et) as CustomTextInputEditText
                                ViewUtils.focusAndShowKeyboard(emailEt)
                                okBtn.setOnClickListener(LoginClickListener(emailEt, passwordEt, owner, dialog, 3))
                            }
                        }
                    }
                    Status.ERROR -> {
                        owner.loadingListener?.dismissLoading()
                        owner.loadingListener?.handleError(result.code, result.message, result.details)
                    }
                    else -> {}
                }

                return
            }
        }
    }
}
