// Library parts of the merged class ClickHandler (ClickHandler.kt), moved out of it verbatim: they are
// library internals (media player settings, date picker, text field end icons and Stripe views merged in as kinds
// 0-11) that no app code reaches. This file is not compiled (src/build/excluded.txt); the blocks are kept in their
// original order.

// --- from line 3 of the first commit
import scan.ScanDialog
import screens.ScanFragment2

// --- from line 7 of the first commit
import session.SessionManager
import capabilities.SessionCapabilities
import request.SessionRequest
import request.SessionRequestBuilder

// --- from line 24 of the first commit
import android.text.method.PasswordTransformationMethod

// --- from line 28 of the first commit
import com.google.android.material.datepicker.A_2
import com.google.android.material.datepicker.q_2

// --- from line 31 of the first commit
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.i_2
import com.google.android.material.textfield.u_2
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.stripe.android.stripecardscan.cardimageverification.CardImageVerificationActivity
import com.stripe.android.view.CardBrandView

// --- from line 65 of the first commit
            0 -> {
                val onSurfaceLost = (exception as AddressSheetActivity).dialog
                if (onSurfaceLost.sessionHolder != null) {
                    // Command 29 must be available before a request is built; without it the click
                    // does nothing and the sheet stays open.
                    if ((onSurfaceLost.sessionHolder as SessionCapabilities).isCommandAvailable(29)) {
                        val origin = (onSurfaceLost.sessionHolder as SessionManager).newRequest()
                        val fillInCellCount = onSurfaceLost.sessionHolder
                        val builder1 = SessionRequestBuilder(origin)
                        builder1.setAction(1)
                        builder1.setFlags(1)
                        val sessionRequest = SessionRequest(builder1)
                        (fillInCellCount as SessionManager).submit(sessionRequest)
                        // The subtext is updated and the sheet dismissed only after the request
                        // has been submitted.
                        val text = onSurfaceLost.resources.getString(2131951844)
                        onSurfaceLost.tracker.updateSubtext(1, text)
                        onSurfaceLost.sheet.dismiss()
                    }
                }
            }

            1 -> {
                val vh = exception as ParentState
                val adapterPosition = vh.bindingAdapterPosition
                val value = vh.dialog
                val anchorView = value.anchorView

                // Positions 0 and 1 pick an option; any other position, including NO_POSITION
                // (-1), only dismisses the sheet.
                if (adapterPosition == 0) {
                    val option = value.firstOption
                    value.selectOption(option, anchorView)
                } else if (adapterPosition == 1) {
                    val option = value.secondOption
                    value.selectOption(option, anchorView)
                } else {
                    value.sheet.dismiss()
                }
            }

            2 -> {
                val onSurfaceLost = (exception as AddressSheetActivity).dialog
                if (onSurfaceLost.sessionHolder != null) {
                    // Same availability check as case 0, but an unavailable command returns from
                    // onClick early.
                    val origin = if ((onSurfaceLost.sessionHolder as SessionCapabilities).isCommandAvailable(29)) {
                        (onSurfaceLost.sessionHolder as SessionManager).newRequest()
                    } else {
                        return
                    }

                    val builder1 = SessionRequestBuilder(origin)
                    builder1.setAction(3)
                    // Unlike case 0, this request sets mode instead of flags, alongside action 3.
                    builder1.mode = -3
                    val sessionRequest = SessionRequest(builder1)
                    (onSurfaceLost.sessionHolder as SessionManager).submit(sessionRequest)
                    onSurfaceLost.sheet.dismiss()
                }
            }

            3 -> {
                val onSurfaceLost = exception as ScanDialog
                onSurfaceLost.cancel()
            }

            4 -> {
                (exception as ScanFragment2).close()
            }

            5 -> {
                val onSurfaceLost = exception as q_2
                // Enablement is set before the toggle and depends on whether a value is currently
                // selected.
                onSurfaceLost.c1.isEnabled = (onSurfaceLost.x() as A_2).a != null
                onSurfaceLost.a1.toggle()
                val fillInCellCount = onSurfaceLost.P0
                // Switches between the two input modes (1 and 0).
                onSurfaceLost.P0 = if (fillInCellCount != 1) 1 else 0
                // Called after P0 is updated so it works with the new mode.
                onSurfaceLost.D(onSurfaceLost.a1)
                onSurfaceLost.B()
            }

            6 -> {
                val onSurfaceLost = exception as c_2
                val editText = onSurfaceLost.i
                if (editText != null) {
                    val editable = editText.text
                    editable?.clear()
                    onSurfaceLost.q()
                }
            }

            7 -> {
                (exception as i_2).u()
            }

            8 -> {
                val onSurfaceLost = exception as u_2
                val textView = onSurfaceLost.f
                if (textView != null) {
                    // The caret position is read before the transformation method changes and
                    // restored afterwards, so toggling does not move the cursor; a negative value
                    // means no selection and is skipped.
                    val selectionEnd = textView.selectionEnd
                    val textView1 = onSurfaceLost.f
                    // Toggles between masked and plain text, so each tap flips the visibility
                    // state.
                    if (textView1 != null && textView1.transformationMethod is PasswordTransformationMethod) {
                        onSurfaceLost.f.transformationMethod = null
                    } else {
                        onSurfaceLost.f.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        onSurfaceLost.f.setSelection(selectionEnd)
                    }
                    // Runs after the transformation method has changed so the updated state is
                    // reflected.
                    onSurfaceLost.q()
                }
            }

            9 -> {
                PrimaryButton.a(exception as PrimaryButton.UIState, v)
            }

            10 -> {
                CardImageVerificationActivity.u(exception as CardImageVerificationActivity, v)
            }

            11 -> {
                CardBrandView.b(exception as CardBrandView, v)
            }
