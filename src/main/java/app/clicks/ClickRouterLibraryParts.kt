// Library parts moved out of ClickRouter.kt: kinds/members whose bodies are library internals and that
// no app code constructs or calls. Moved verbatim; left out of the build (src/build/excluded.txt).
package app.clicks

// ---- from app/clicks/ClickRouter: kinds 0 (Material snackbar's action button: TransientBar/ActionTransientBar) and 1-4 (Stripe 3DS2 challenge button, payment-method and shipping-method list adapters): library click handlers that no app code constructs
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button
import com.stripe.android.view.AddPaymentMethodListAdapter
import com.stripe.android.view.PaymentMethodsAdapter
import com.stripe.android.view.ShippingMethodAdapter
            0 -> {
                val bar: TransientBar = target as ActionTransientBar
                val listener = payload as View.OnClickListener
                listener.onClick(v)
                // The user's action runs before the bar is dismissed, so the handler still sees
                // the bar while it is showing.
                bar.dispatchDismiss(1)
            }
            1 -> {
                ChallengeActivity.m(target as ThreeDS2Button, payload as ChallengeActivity, v)
            }
            2 -> {
                AddPaymentMethodListAdapter.a(
                    target as AddPaymentMethodListAdapter, payload as RecyclerView.ViewHolder, v
                )
            }
            3 -> {
                PaymentMethodsAdapter.b(
                    target as PaymentMethodsAdapter, payload as RecyclerView.ViewHolder, v
                )
            }
            4 -> {
                ShippingMethodAdapter.a(
                    target as ShippingMethodAdapter,
                    payload as ShippingMethodAdapter.ShippingMethodViewHolder,
                    v,
                )
            }

// ---- from app/clicks/ClickRouter, NOT library: app kinds no code constructs, whose targets lack what they read: 5 (app.actions.ActionConfig, no such class), 6 (app.confirmation.RemoveConfirmationListener, no such class), 7 (CouponActivity: the screen runs its close button inline), 10 (ElleTiaActivity: the screen runs its save button inline, saveNotes), 16 (app.adapters.InfoItemAdapter, no such class). Kept here until a caller needs them
import app.actions.ActionConfig
import app.adapters.InfoItemAdapter
import app.adapters.InfoItemViewHolder
import app.confirmation.RemoveConfirmationListener
import app.databinding.ActivityCouponBinding
import app.databinding.ActivityElleTiaBinding
import app.tasks2.ActionDialog
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.noteForShopper.ElleTiaActivity
            5 -> {
                val listener0 = target as ActionConfig
                val view0 = payload as TextView?
                listener0.onActionClicked(view0!!)
            }
            6 -> {
                val confirmListener = target as RemoveConfirmationListener?
                val dialog = payload as ActionDialog
                // The dialog is dismissed even with no listener, so the tap always closes it.
                confirmListener?.removeConfirmed()
                dialog.dismiss()
            }
            7 -> {
                val activity = target as CouponActivity
                val binding = payload as ActivityCouponBinding
                // The keyboard is hidden before finish so it does not linger over the previous
                // screen.
                TextHelpers.closeKeyboard(
                    activity,
                    binding.inputActivityCouponCode as CustomTextInputEditText,
                )
                activity.finish()
            }
            10 -> {
                val shopper = target as ElleTiaActivity
                val binding = payload as ActivityElleTiaBinding
                // An empty or blank note is still sent, as the Base64 of the trimmed text, or as
                // an empty string when encoding gives null.
                if (shopper.binding != null) {
                    shopper.addElleTia(
                        TextHelpers.encodeBase64(
                            (binding.inputNotes as CustomTextInputEditText).getInputText().trim().toString()
                        ) ?: ""
                    )
                }
            }
            16 -> {
                val aa = target as InfoItemAdapter
                val holder = payload as InfoItemViewHolder
                val listener = aa.listener
                if (listener != null) {
                    val anchorView = holder.infoView
                    val fragment = listener.fragment
                    val context = fragment.mActivity
                    val root = fragment.binding!!.coordinatorLayout as CoordinatorLayout
                    val message = fragment.getString(2131952705)
                    val inflater = LayoutInflater.from(context)
                    val popupView = inflater?.inflate(2131558823, null, false)
                    val popupWindow = PopupWindow(popupView, -1, -2)
                    val messageView = popupView?.findViewById<TextView>(2131363445)
                    messageView?.text = message
                    popupWindow.isFocusable = true
                    popupWindow.isOutsideTouchable = true
                    val rect = Rect()
                    // If anchorView is null the rect stays all zeros, so the popup is placed at
                    // the top-left edge of the screen.
                    anchorView?.getGlobalVisibleRect(rect)
                    val left = rect.left
                    val top = rect.top
                    val offset = (2 * context.resources.displayMetrics.density).toInt()
                    val iconSize = context.resources.getDimension(2131166149).toInt()
                    val arrowWidth = context.resources.getDimension(2131166154).toInt()
                    val arrow = popupView?.findViewById<View>(2131362985)
                    // Center the popup's arrow under the tapped view.
                    val params = arrow?.layoutParams as LinearLayout.LayoutParams
                    // The arrow's left margin puts its center on the icon's center: with left 100,
                    // iconSize 24 and arrowWidth 10 the margin is 12 + 100 - 5 = 107.
                    params.setMargins(iconSize / 2 + left - arrowWidth / 2, 0, 0, 0)
                    arrow?.layoutParams = params
                    // The popup sits just below the icon: its top is the icon's top plus its size
                    // plus a 2 dp gap converted to pixels by the display density.
                    popupWindow.showAtLocation(root, 8388659, 0, top + iconSize + offset)
                }
            }
