/*
 * Routes one argument from many callers to one action, chosen by an integer kind fixed at
 * construction, and casts the stored target to whatever type that kind expects. invoke(Any?) is
 * the entry point: some kinds act inline (forwarding to a flow, storing a location, prompting an
 * app update, passing on barcodes, drawing a path), while others hand off to invoke(String),
 * onOpenDatePicker or setLiveDataValue, which branch on the same kind again. A kind number must
 * therefore match both the target type and the argument type, or a cast throws. The instance holds
 * no mutable state of its own; only the target's state changes.
 */
package app.ui
import com.google.mlkit.vision.barcode.common.Barcode
import app.ui.TextHelpers.isValidPhoneNumber
import eu.garlatra.customer.views.customviews.PasswordStrengthIndicator


import app.cart2.CartStateSetter as AgeCheckCallback
import app.fragment.StateDispatcher as AgeVerificationCallback
import app.fragment.CartFragment as AgeVerificationFragment
import android.content.IntentSender
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.location.Location
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.forgotpassword.ForgotPasswordFragment
import app.forgotpassword.ForgotPasswordViewModel
import app.changepassword.ChangePasswordViewModel
import app.ui.adapters.DatePickerState as AgeCheckBirthDatePrompt
import app.ui.adapters.DatePickerHolderAlt as BirthDatePrompt
import app.ui.adapters.DateHolderState as ProductBirthDatePrompt
import app.ui.adapters.CategoryAdapter as StoreBirthDatePrompt
import account.observers.ActionDispatcher as BirthDateSelectionDispatcher
import store.viewmodel.StoreViewModel as DeliveryViewModel
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount
import giftcard.ui.GiftCardQuantityWatcher
import giftcard2.BarcodeAnalyzer
import giftcard2.QuanomexGiftCardScanFragment as GiftCardScanFragment
import app.home.HomeViewModel
import kotlinx.coroutines.channels.ProducerScope
import signin.ui.SignInViewModel as LoginViewModel
import app.result.ApiResult
import app.fragments.OffersViewModel
import app.identity.IdentityViewModel as OrdersViewModel
import app.rewards.TelmeNiaRewardsViewModel as PaymentViewModel
import authorization.ProductItemListener as BirthDateSelectionHandler
import authorization.DeliveryViewModel as ProductListViewModel
import app.base.IdentityViewModel as ProductsViewModel
import quanomex.signup.ui.IdentityViewModel as RegisterViewModel
import app.search.StateSetterLambda as SearchCallback
import account.ui.IdentityViewModel as SettingsViewModel
import store.listeners.StoreStateSetter as StoreCallback
import giftcard.confirmation.GiftCardViewModel2 as VouchersViewModel
import java.util.Calendar
import kotlin.jvm.internal.Lambda

/** The text checks kind 6 calls in extension form, from TextHelpers. */
private fun String?.isValidEmail() = TextHelpers.isValidEmail(this)
private fun String.toIrishPhoneNumber() = TextHelpers.toIrishPhoneNumber(this)

/**
 * Shared one-argument callback; [kind] selects what is done with the argument
 * and how [target] is used.
 */
class DispatchLambda(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Unit {
        // Each branch casts target and p1 to the types its kind was built for. Kinds outside 0 to
        // 28 fall to the else branch and are treated as an ApiResult.
        when (kind) {
            0 -> {
                // forwards the pay API availability status to the flow
                val status = p1 as Int?
                val scope = target as ProducerScope<Boolean>
                // Only statuses 0 and 2 emit anything: 0 sends true and 2 sends false, while any
                // other value or null sends nothing and leaves the flow open with no element.
                // trySend does not suspend, and its result is not checked.
                when (status) {
                    0 -> scope.trySend(true)
                    2 -> scope.trySend(false)
                }
            }
            // Every kind that delivers an ApiResult goes to setLiveDataValue, where the kind picks
            // which view model field receives it; a null result is passed on as null.
            1 -> setLiveDataValue(p1 as ApiResult<*>?)
            2 -> setLiveDataValue(p1 as ApiResult<*>?)
            3 -> setLiveDataValue(p1 as ApiResult<*>?)
            4 -> setLiveDataValue(p1 as ApiResult<*>?)
            5 -> setLiveDataValue(p1 as ApiResult<*>?)
            // The cast selects the String overload of invoke instead of calling this method again;
            // a null p1 fails the cast and throws.
            6 -> invoke(p1 as String)
            7 -> setLiveDataValue(p1 as ApiResult<*>?)
            8 -> (target as StoreLocatorActivity).lastLocation = p1 as Location?
            9 -> setLiveDataValue(p1 as ApiResult<*>?)
            10 -> setLiveDataValue(p1 as ApiResult<*>?)
            11 -> setLiveDataValue(p1 as ApiResult<*>?)
            12 -> {
                val appUpdateInfo = p1 as com.google.android.play.core.appupdate.AppUpdateInfo
                val availability = appUpdateInfo.updateAvailability()
                // Only availability values 2 and 3 show the prompt; any other value leaves the
                // screen unchanged.
                if (availability == 2 || availability == 3) {
                    val activity = target as ForceUpdateActivity
                    activity.binding?.updateMessage?.text = activity.getString(2131952976)
                    activity.binding?.updateButton?.visibility = View.VISIBLE
                    try {
                        // fails if the update manager has not been initialised yet
                        val updateManager = activity.mUpdateManager
                        // Starts an immediate update flow whose outcome returns to the activity
                        // under updateRequestCode. Only SendIntentException is caught and printed,
                        // and any other exception propagates out of invoke.
                        updateManager.startUpdateFlowForResult(appUpdateInfo, com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE, activity, activity.updateRequestCode)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
            13 -> setLiveDataValue(p1 as ApiResult<*>?)
            14 -> setLiveDataValue(p1 as ApiResult<*>?)
            15 -> setLiveDataValue(p1 as ApiResult<*>?)
            // Kinds 16 to 20 take the date of birth path and need a Calendar in the view's tag.
            // Kinds 16 and 20 share the else branch there.
            16 -> onOpenDatePicker(p1 as TextView)
            17 -> onOpenDatePicker(p1 as TextView)
            18 -> onOpenDatePicker(p1 as TextView)
            19 -> onOpenDatePicker(p1 as TextView)
            20 -> onOpenDatePicker(p1 as TextView)
            21 -> invoke(p1 as String)
            22 -> setLiveDataValue(p1 as ApiResult<*>?)
            23 -> invoke(p1 as String)
            24 -> setLiveDataValue(p1 as ApiResult<*>?)
            25 -> setLiveDataValue(p1 as ApiResult<*>?)
            26 -> setLiveDataValue(p1 as ApiResult<*>?)
            27 -> {
                // A null list reaches the non-null assertion on the next line and throws before
                // the analyzer is called.
                val list = p1 as List<Barcode>?
                (target as BarcodeAnalyzer).onBarcodesDetected(list!!)
            }
            28 -> {
                // adds a rounded rectangle around the scan frame to the path
                val path = p1 as Path
                val fragment = target as GiftCardScanFragment
                val m = fragment.requireContext().resources.displayMetrics
                val binding = fragment.binding!!
                val frame = binding.progressView
                // The frame's position is truncated to whole pixels; width and height are already
                // ints, so the rectangle spans (x, y) to (x + width, y + height).
                val rx = frame.x.toInt()
                val ry = frame.y.toInt()
                val rw = frame.width
                val rh = frame.height
                // This is 15 dp converted to pixels for the current density. For example, at
                // density 2.0 the radius is 30 px, so a frame at x 40, y 100 with size 300 by 200
                // becomes Rect(40, 100, 340, 300) with 30 px corners.
                val rad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, m)
                // The path is only added to here and not reset, so two calls on the same path
                // leave two rectangles in it.
                path.addRoundRect(RectF(Rect(rx, ry, rw + rx, rh + ry)), rad, rad, Path.Direction.CW)
            }
            else -> setLiveDataValue(p1 as ApiResult<*>?)
        }
        return Unit
    }

    // Reached from invoke(Any?) for kinds 6, 21 and 23. Kind 23 and any other kind take the else
    // branch, which expects a ForgotPasswordFragment target.
    fun invoke(p1: String) {
        when (kind) {
            6 -> {
                val activity = target as QuanomexSignInActivity
                val email = activity.binding?.emailInput?.getInputText()?.trim()
                // The trimmed input is checked as an email first, and only if that fails is it
                // tried as a phone number. If both checks fail, loginType keeps its previous
                // value.
                if (email.isValidEmail()) {
                    activity.loginType = "Email"
                } else {
                    // This path uses the untrimmed text, turning a null input into an empty
                    // string, and converts it with toIrishPhoneNumber before validating.
                    val ph = activity.binding?.emailInput?.getInputText().orEmpty().toIrishPhoneNumber()
                    if (isValidPhoneNumber(activity, ph)) {
                        activity.loginType = "Phone"
                    }
                }
            }
            21 -> {
                val amount = target as CustomGiftCardInputAmount
                amount.resetColors()
                val et = (amount.binding?.secondaryView as CustomTextInputEditText?)?.getInput()
                // The filter array is assigned on every text change and replaces any other filters
                // on that field.
                et?.filters = arrayOf<InputFilter>(IntRangeFilter(0, 500))
                // Typed text clears the preset selection by setting selectedPosition to -1 and
                // turns on manual validation. Empty text with no preset selected shows the field
                // error, while empty text with a preset selected shows nothing.
                if (!p1.isNullOrEmpty()) {
                    amount.selectedPosition = -1
                    (amount.binding?.secondaryView as CustomTextInputEditText?)?.setNeedDoValidationManual(true)
                } else if (amount.selectedPosition == -1) {
                    (amount.binding?.secondaryView as CustomTextInputEditText?)?.let { CustomTextInputEditText.showError(it) }
                }
                // When an amount listener is set, it is told to update quantity visibility after
                // every change; it must be a GiftCardQuantityWatcher or the cast throws.
                val callBack = amount.onAmountChangeListener
                if (callBack != null) {
                    (callBack as GiftCardQuantityWatcher).updateQuantityVisibility()
                }
            }
            else -> {
                // The header view is enabled only while the password validator accepts the current
                // body text. Each access asserts that binding is non-null.
                val fragment = target as ForgotPasswordFragment
                fragment.binding!!.headerView.isEnabled =
                    (fragment.binding!!.recyclerView as PasswordStrengthIndicator).validatePassword((fragment.binding!!.bodyView as CustomTextInputEditText).getInputText())
            }
        }
    }

    /**
     * Stores the date of birth picked in the date picker opened from [view].
     */
    fun onOpenDatePicker(view: TextView) {
        // Each branch does nothing when its listener is null. Otherwise the Calendar in the view's
        // tag is formatted by DateFormatUtils.formatDate, and that string is used for the rest of
        // the branch.
        when (kind) {
            17 -> {
                val listener = (target as BirthDatePrompt).listener
                if (listener != null) {
                    val date = DateFormatUtils.formatDate(view.tag as Calendar)
                    listener.onDateOfBirthSelected(date)
                }
            }
            18 -> {
                val listener = (target as ProductBirthDatePrompt).changeListener
                if (listener != null) {
                    val date = DateFormatUtils.formatDate(view.tag as Calendar)
                    val handler = listener as BirthDateSelectionHandler
                    val handlerKind = handler.kind
                    val host = handler.host
                    // The handler's own kind picks the host: 0 means a SearchActivity and any
                    // other value a StoreActivity. Both show loading, send the date to the
                    // repository with a callback bound to the view model, then keep the date on
                    // the activity.
                    when (handlerKind) {
                        0 -> {
                            val activity = host as SearchActivity
                            activity.showLoading()
                            val viewModel = activity.viewModel
                            viewModel.repository.updateDateOfBirth(date, SearchCallback(viewModel, 0))
                            activity.dateOfBirth = date
                        }
                        else -> {
                            val activity = host as StoreActivity
                            activity.showLoading()
                            val viewModel = activity.viewModel
                            viewModel.repository.updateDateOfBirth(date, StoreCallback(viewModel, 0))
                            activity.dateOfBirth = date
                        }
                    }
                }
            }
            19 -> {
                val listener = (target as AgeCheckBirthDatePrompt).quantityListener
                if (listener != null) {
                    val date = DateFormatUtils.formatDate(view.tag as Calendar)
                    val fragment = listener.fragment
                    fragment.baseActivity.showLoading()
                    val viewModel = fragment.getViewModel()
                    viewModel.repository.updateDateOfBirth(date, AgeCheckCallback(viewModel, 0))
                    fragment.dateOfBirth = date
                }
            }
            else -> {
                val listener = (target as StoreBirthDatePrompt).actionListener
                if (listener != null) {
                    val date = DateFormatUtils.formatDate(view.tag as Calendar)
                    val dispatcher = listener as BirthDateSelectionDispatcher
                    val dispatcherKind = dispatcher.kind
                    val host = dispatcher.host
                    // Dispatcher kind 0 means a StoreActivity host and any other value an
                    // AgeVerificationFragment host; the steps are the same as in kind 18.
                    when (dispatcherKind) {
                        0 -> {
                            val activity = host as StoreActivity
                            activity.showLoading()
                            val viewModel = activity.viewModel
                            viewModel.repository.updateDateOfBirth(date, StoreCallback(viewModel, 0))
                            activity.dateOfBirth = date
                        }
                        else -> {
                            val fragment = host as AgeVerificationFragment
                            fragment.baseActivity.showLoading()
                            val viewModel = fragment.getViewModel()
                            viewModel.repository.updateDateOfBirth(date, AgeVerificationCallback(viewModel, 0))
                            fragment.dateOfBirth = date
                        }
                    }
                }
            }
        }
    }

    /**
     * Kinds not listed here write nothing (the kinds no code builds are in DispatchLambdaUnusedParts.kt).
     */
    fun setLiveDataValue(v: ApiResult<*>?) {
        // Each listed kind writes the result to one view model field and replaces its previous
        // value, including with null.
        when (kind) {
            2 -> (target as ProductListViewModel).eventBus.value = v
            3 -> (target as ProductsViewModel).stateHolder.value = v
            4 -> (target as ChangePasswordViewModel).viewState.value = v
            7 -> (target as DeliveryViewModel).result.value = v
            9 -> (target as OrdersViewModel).stateHolder.value = v
            10 -> (target as PaymentViewModel).rewardsState.value = v
            15 -> (target as LoginViewModel).loginState.value = v
            22 -> (target as SettingsViewModel).stateLiveData.value = v
            24 -> (target as ForgotPasswordViewModel).loginResult.value = v
            25 -> (target as RegisterViewModel).result.value = v
            26 -> (target as VouchersViewModel).responseLiveData.value = v
        }
    }
}
