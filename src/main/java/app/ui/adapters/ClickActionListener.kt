/*
 * Routes clicks from many unrelated screens through one View.OnClickListener, picking the handler
 * by the integer kind and casting target and argument to the types that handler expects. The
 * branches do three sorts of work. Some log a JSONObject event through AnalyticsTracker and then
 * open an activity or a link. Some toggle local view state: a collapsible section, password
 * visibility, or copying a code to the clipboard. Others submit forms: they call showLoading on
 * the host, then hand a repository task to AppUtils.launchJob on the io dispatcher, with a result
 * handler built around the screen's view model, and store the returned job on the repository. The
 * creator must pair each kind with matching target and argument types, because a wrong pairing
 * throws ClassCastException only when the view is clicked.
 */
package app.ui.adapters

import quanomex.giftcard.GiftCardFragment as AddGiftCardFragment
import quanomex.giftcard.ResultForwarder as AddGiftCardResultHandler
import app.giftcard.GiftCardViewModel2 as AddGiftCardViewModel
import app.analytics2.AnalyticsTracker
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.media.DialogStyle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.ui.adapters.MultiViewAdapter as MultiViewStoreListAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.dispatch.DispatcherProvider as AsyncDispatchers
import async.Scopes
import app.giftcard2.GiftCardStateSetter as CheckoutResultHandler
import app.giftcard2.GiftCardCheckoutFragment
import giftcard.GiftCardPromotionListener as PromotionCodeClickHandler
import app.telmenia.ClubCardStateUpdater
import app.telmenia.ClubCardViewModel
import app.telmenia.ConfirmClubCardFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import common.AppUtils
import androidx.core.content.ContextCompat
import giftcard.confirmation.GiftCardConfirmationFragment
import app.databinding.SwipeLayoutBinding as AddGiftCardBinding
import app.databinding.FormLayoutBinding as ComponentBinding
import app.databinding.ConfirmClubCardBinding
import app.databinding.GiftCardBinding as GiftCardItemBinding
import app.databinding.ClubFieldsBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.StoreLeaflet
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.domain.requestBody.TelmeNiaValidateRequestBody
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.CustomQuanomexMoreItem
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.QuanomexGiftCardsListHorizontal
import eu.garlatra.customer.views.customviews.QuanomexVoucherBigListHorizontal
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardFAQ
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount
import eu.garlatra.customer.views.customviews.giftCard.GiftCardPromotionCode
import giftcard.GiftCardPromotionListener as OnGiftCardPromotionClickListener
import handlers.RegistrationResultHandler
import store.viewmodel.ImageClickCallback
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferencesHolder
import app.fragment2.TelmeNiaRegistrationFragment as ValueClubRegistrationFragment
import app.fragment2.TelmeNiaViewModel as ValueClubRegistrationViewModel
import repository.AddGiftCardTask
import repository.PromotionCodeTask
import repository.SignInTask
import repository.ValueClubValidateTask
import quanomex.signup.ui.QuanomexSignUpFragment
import quanomex.signup.ui.IdentityViewModel
import app.stores.StoreItemClickListener
import app.ui.TextHelpers
import ui.AppFlavor
import app.ui.DateFormatUtils as DateFormats
import app.ui.DispatchLambda as ResultCallback
import java.util.Calendar
import kotlin.jvm.internal.Ref

// Click listener shared by several screens: kind selects the handler, target and argument are the values it works on.
class ClickActionListener(val kind: Int, val target: Any, val argument: Any) : View.OnClickListener {
    /**
     * The cases are a when over kind, and no branch returns anything. Every cast is unchecked
     * until runtime, so one listener class serves all screens at the price of type safety.
     */
    override fun onClick(view: View) {
        when (kind) {
            // A category tile builds an explicit intent to StoreActivity with branch, store, city
            // and category data from the adapter. It then logs a "View More" event and launches
            // the intent through the hosting activity's storeLauncher.
            0 -> {
                val adapter = target as CategoryAdapter
                val categories = argument as CategoryProductsAndSubCategories
                val intent = Intent(adapter.activity, StoreActivity::class.java)
                intent.putExtra("tag_branch_id", adapter.branchId)
                intent.putExtra("tag_store_id", adapter.storeId)
                intent.putExtra("tag_category_id", categories.id)
                intent.putExtra("tag_category_name", categories.name)
                intent.putExtra("tag_opened_special", categories.specialID)
                intent.putExtra("tag_city_name", adapter.cityName)
                intent.putExtra("tag_city_id", adapter.cityId)
                intent.putExtra("tag_store_name", adapter.storeName)
                val storeName = adapter.storeName
                val cityName = adapter.cityName
                val storeId = adapter.storeId
                val cityId = adapter.cityId
                val categoryId = categories.id
                val categoryName = categories.name
                // If put throws JSONException, the trace is printed and execution continues, so
                // the event is still logged with whatever fields were added before the failure.
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("Retailer", storeName)
                    jsonObject.put("StoreID", storeId)
                    jsonObject.put("CityID", cityId)
                    jsonObject.put("CityName", cityName)
                    jsonObject.put("CategoryID", categoryId)
                    jsonObject.put("CategoryName", categoryName)
                    jsonObject.put("Action", "Select")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.logEvent(jsonObject, "View More")
                val activity = adapter.activity
                // Only MainActivity and StoreActivity hosts launch the intent. With any other
                // host, or a null storeLauncher, the click only logs the event.
                if (activity is MainActivity) {
                    activity.storeLauncher?.launch(intent, null)
                } else if (activity is StoreActivity) {
                    activity.storeLauncher?.launch(intent, null)
                }
            }
            // A leaflet click logs the leaflet title as the Action and opens pdfLinkUrl with
            // ACTION_VIEW. The context for startActivity comes from the adapter's options object,
            // not from the clicked view.
            1 -> {
                val adapter = target as MultiTypeAdapter
                val leaflet = argument as StoreLeaflet
                val imageClickCallback = adapter.options as ImageClickCallback
                val title = leaflet.title
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("Action", title)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.logEvent(jsonObject, "Store Leaflet (clicks)")
                val uri = Uri.parse(leaflet.pdfLinkUrl)
                val intent = Intent("android.intent.action.VIEW", uri)
                imageClickCallback.context.startActivity(intent)
            }
            2 -> {
                val adapter = target as MultiViewStoreListAdapter
                val store = argument as NewStore
                // With no listener set on the adapter, a store click does nothing at all.
                val storeItemClickListener = adapter.listener as StoreItemClickListener?
                if (storeItemClickListener != null) {
                    val storesFragment = storeItemClickListener.fragment
                    val mainActivity = storesFragment.mainActivity
                    if (mainActivity != null) {
                        // 8 is View.GONE and 0 is View.VISIBLE, so of these four toolbar views
                        // only storeModeView stays shown. Each null binding along the chain
                        // silently skips its step.
                        val toolbar = mainActivity.binding?.toolbar
                        if (toolbar != null) {
                            // Switch the main toolbar into its store mode.
                            toolbar.binding?.homeModeView?.setVisibility(8)
                            toolbar.binding?.storeModeView?.setVisibility(0)
                            toolbar.binding?.extraView?.setVisibility(8)
                            toolbar.binding?.extraLayout?.setVisibility(8)
                        }
                    }
                    val mainActivity2 = storesFragment.mainActivity
                    if (mainActivity2 != null) {
                        // The branch is selected from the store's id, storeId and name.
                        // mainActivity is read again here, so selectBranch runs even when the
                        // toolbar was absent.
                        mainActivity2.selectBranch(store.id, store.storeId, store.name)
                    }
                }
            }
            3 -> {
                // The analytics label comes from an exact match on the item's full link, tracking
                // query included. A link that differs in any character falls to the else label
                // "popular FAQs".
                val item = target as CustomQuanomexMoreItem
                val context = argument as Context
                val link = item.link.toString()
                val propertyName = when (link) {
                    "https://www.retailer.example/customer-services/faqs/gift-cards?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links" -> "gift card FAQs"
                    "https://www.retailer.example/customer-services/faqs/app?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links" -> "popular FAQs"
                    "https://www.retailer.example/contact-us?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links" -> "contact us"
                    "https://www.retailer.example/customer-services/faqs/telmenia?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links" -> "telmenia FAQs"
                    else -> "popular FAQs"
                }
                // The user type is sent with the label, so every FAQ click event carries both
                // fields.
                val userType = AnalyticsTracker.userType()
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("Action", propertyName)
                    jsonObject.put("User type", userType)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.logEvent(jsonObject, "FAQs (clicks)")
                // The item's own link is opened, not something derived from the label, so links
                // that got the fallback label still open correctly.
                AppUtils.openLink(context, item.link.toString())
            }
            // Expands or collapses a section. A visibility of 0 (VISIBLE) counts as expanded and
            // hides both views; any other value (GONE or INVISIBLE) shows both.
            4 -> {
                val binding = target as ComponentBinding
                val context = argument as Context
                val visibility = (binding.contentLayout as LinearLayout).getVisibility()
                val contentLayout = binding.contentLayout
                val secondaryView = binding.secondaryView
                if (visibility == 0) {
                    (contentLayout as LinearLayout).setVisibility(8)
                    (secondaryView as ImageView).setVisibility(8)
                } else {
                    (contentLayout as LinearLayout).setVisibility(0)
                    val imageView = secondaryView as ImageView
                    imageView.setVisibility(0)
                    val retailer = AppFlavor.currentRetailer()
                    // The icon tint is set only when AppFlavor.currentRetailer() equals the name
                    // compared here. Other flavors keep whatever tint the icon already had.
                    if (retailer == "Quanomex") {
                        imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary))
                    }
                }
            }
            // The BooleanRef is shared with the code that built this listener and records whether
            // the password is currently shown. For example, with false the text switches to
            // HideReturnsTransformationMethod, which shows it, the icon becomes ic_visibility, and
            // the flag becomes true; the next click reverses all three.
            5 -> {
                val isPasswordVisible = target as Ref.BooleanRef
                val inputEditText = argument as CustomTextInputEditText
                // true means the text is visible now, so this branch masks it and offers the
                // "show" action.
                if (isPasswordVisible.element) {
                    (inputEditText.binding?.editText as TextInputEditText?)?.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    (inputEditText.binding?.inputLayout as TextInputLayout?)?.setEndIconDrawable(R.drawable.ic_visibility_off)
                    (inputEditText.binding?.inputLayout as TextInputLayout?)?.setEndIconContentDescription(R.string.password_show)
                } else {
                    (inputEditText.binding?.editText as TextInputEditText?)?.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    (inputEditText.binding?.inputLayout as TextInputLayout?)?.setEndIconDrawable(R.drawable.ic_visibility)
                    (inputEditText.binding?.inputLayout as TextInputLayout?)?.setEndIconContentDescription(R.string.hide_label)
                }
                val textInputEditText = inputEditText.binding?.editText as TextInputEditText?
                if (textInputEditText != null) {
                    // Keep the cursor at the end after the transformation changed.
                    val editable = textInputEditText.text!!
                    textInputEditText.setSelection(editable.length)
                }
                // The flag is flipped only after the UI change, so it always describes the state
                // just applied.
                isPasswordVisible.element = !isPasswordVisible.element
            }
            // Copies the card code from the bound item to the clipboard. The same code_copied
            // string serves as the clip label and as the toast text.
            6 -> {
                val currentBinding = target as GiftCardItemBinding
                val listView = argument as QuanomexGiftCardsListHorizontal
                currentBinding.codeText.performHapticFeedback(6, 2)
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE, which makes the
                // ClipboardManager cast hold.
                val systemService = listView.context.getSystemService("clipboard")
                (systemService as ClipboardManager).setPrimaryClip(ClipData.newPlainText(listView.context.getString(R.string.code_copied), currentBinding.codeText.text))
                Toast.makeText(listView.context, listView.context.getString(R.string.code_copied), 0).show()
            }
            7 -> {
                val voucher = target as Voucher
                val voucherList = argument as QuanomexVoucherBigListHorizontal
                // A voucher of type 9 opens a bottom-sheet message built with DialogStyle instead
                // of a link.
                if (voucher.voucherType == 9) {
                    val string = voucherList.context.getString(R.string.connecting_card)
                    val builder = DialogStyle(string)
                    val title = voucherList.context.getString(R.string.canceled_description)
                    builder.subtitle = title
                    val buttonText = voucherList.context.getString(R.string.ok)
                    builder.setFirstButtonText(buttonText)
                    val dialog = builder.build()
                    try {
                        // If the list has no activity, the dialog is never shown. A
                        // ClassCastException while showing it is printed and otherwise ignored.
                        val supportFragmentManager = voucherList.activity?.supportFragmentManager
                        if (supportFragmentManager != null) {
                            dialog.show(supportFragmentManager, "BottomSheetMessageFragment")
                        }
                    } catch (e: ClassCastException) {
                        e.printStackTrace()
                    }
                } else {
                    // A voucher of type 5 opens specialVoucherLink, and every other type except 9
                    // opens defaultVoucherLink. For example, type 5 gives the special link and
                    // type 3 the default one.
                    val voucherLink = if (voucher.voucherType == 5) voucherList.specialVoucherLink else voucherList.defaultVoucherLink
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setData(Uri.parse(voucherLink))
                    voucherList.context.startActivity(intent)
                }
            }
            // Shows an info popup anchored on the amount field's views. When the binding is null,
            // null image and layout are passed on.
            9 -> {
                val context = target as Context
                val inputAmount = argument as CustomGiftCardInputAmount
                val binding = inputAmount.binding
                val imageView = if (binding != null) binding.primaryView as ImageView? else null
                val layout = if (binding != null) binding.contentLayout as LinearLayout? else null
                val message = context.getString(R.string.desired_amount_2)
                AppFlavor.showInfoPopup(context, imageView, layout, message)
            }
            // When the input view is missing, codeInput?.text is null and toString() yields the
            // text "null", which is then sent as the code.
            10 -> {
                val promotionClickListener = target as OnGiftCardPromotionClickListener
                val promotionCode = argument as GiftCardPromotionCode
                val codeInput = promotionCode.binding?.promotionCodeInput as EditText?
                val code = codeInput?.text.toString()
                // Both import aliases name giftcard.GiftCardPromotionListener, so this cast cannot
                // fail once the cast above has succeeded.
                val clickHandler = promotionClickListener as PromotionCodeClickHandler
                val fragment = clickHandler.fragment
                fragment.requireBaseActivity().showLoading()
                val viewModel = fragment.checkoutViewModel()
                val onResult = CheckoutResultHandler(viewModel, 2)
                val repository = viewModel.giftCardRepository
                // The new job replaces whatever was stored in repository.c. The loading indicator
                // was shown before the launch so it covers the whole request.
                repository.c = AppUtils.launchJob(Scopes.of(AsyncDispatchers.io), null, null, PromotionCodeTask(repository, code, onResult, null), 3)
            }
            11 -> {
                val binding = target as ComponentBinding
                val fragment = argument as QuanomexSignUpFragment
                // Both validity checks run before the && is evaluated, so neither field skips its
                // check when the other is invalid.
                val isEmailValid = (binding.primaryView as CustomTextInputEditText).isInputValid()
                val passwordInput = binding.secondaryView as CustomTextInputEditText
                val isPasswordValid = passwordInput.isInputValid()
                if (isEmailValid && isPasswordValid) {
                    fragment.requireBaseActivity().showLoading()
                    // Email and password are stored on the fragment before the task starts and
                    // then read back from there for the request.
                    fragment.email = (binding.primaryView as CustomTextInputEditText).getInputText()
                    fragment.password = passwordInput.getInputText()
                    val identityViewModel = fragment.viewModelLazy.value as IdentityViewModel
                    val email = fragment.email!!
                    val password = fragment.password!!
                    val onResult = ResultCallback(identityViewModel, 25)
                    val repository = identityViewModel.userRepository
                    repository.job = AppUtils.launchJob(Scopes.of(AsyncDispatchers.io), null, null, SignInTask(repository, email, password, onResult, null), 3)
                }
                // This check runs on every click, whether or not the fields were valid or a
                // sign-in was started. Only the exact string "true" matches, and a null prefs
                // holder makes the comparison false.
                if (PreferencesHolder.prefs?.getString("is_need_to_open_verification", null) == "true") {
                    if (PreferencesHolder.prefs?.getString("user_name_for_verification", null) != null) {
                        // This cast requires the fragment to be hosted in QuanomexSignUpActivity;
                        // any other host throws here.
                        val activity = fragment.requireBaseActivity() as QuanomexSignUpActivity
                        // The name is read again here after the non-null check above.
                        val userName = PreferencesHolder.prefs?.getString("user_name_for_verification", null)
                        activity.openVerification(userName!!)
                    }
                }
            }
            // Adding a gift card reads the number and PIN, starts AddGiftCardTask, and hides the
            // keyboard. The keyboard is hidden only after the launch, using the Next button as the
            // anchor view.
            12 -> {
                val fragment = target as AddGiftCardFragment
                val binding = argument as AddGiftCardBinding
                fragment.requireBaseActivity().showLoading()
                val viewModel = fragment.viewModelLazy.value as AddGiftCardViewModel
                val giftCardNumber = (binding.giftCardNumberInput as CustomTextInputEditText).getInputText()
                val giftCardPin = (binding.giftCardPinInput as CustomTextInputEditText).getInputText()
                val onResult = AddGiftCardResultHandler(viewModel, 0)
                val repository = viewModel.giftCardRepository
                repository.c = AppUtils.launchJob(Scopes.of(AsyncDispatchers.io), null, null, AddGiftCardTask(repository, giftCardNumber, giftCardPin, onResult, null), 3)
                val activity = fragment.requireBaseActivity()
                val button = binding.actionFragmentQuanomexAddGiftCardNext as Button
                TextHelpers.hideKeyboard(activity, button)
            }
            // The ObjectRef is read at click time, so the GiftCard shown is whatever the ref holds
            // then, not the value when the listener was built.
            14 -> {
                val fragment = target as GiftCardConfirmationFragment
                val giftCardForShow = argument as Ref.ObjectRef<*>
                fragment.showGiftCard(giftCardForShow.element as GiftCard)
            }
            15 -> {
                val fragment = target as ConfirmClubCardFragment
                val binding = argument as ConfirmClubCardBinding
                // The club number is sent without a local check; validation is left to
                // checkTelmeNiaNumber.
                fragment.requireBaseActivity().showLoading()
                // The result comes back through ClubCardStateUpdater. No job is stored here,
                // unlike in the launchJob branches.
                val clubCardViewModel = fragment.viewModelLazy.value as ClubCardViewModel
                val inputText = binding.telmeNiaNumberInput.getInputText()
                val onResult = ClubCardStateUpdater(clubCardViewModel, 0)
                clubCardViewModel.telmeNiaRepository.checkTelmeNiaNumber(inputText, null, onResult)
            }
            else -> {
                // Every kind not listed above reaches this branch, 8 and 13 included, as do
                // negative values. It then requires a registration fragment and ClubFieldsBinding.
                val fragment = target as ValueClubRegistrationFragment
                val binding = argument as ClubFieldsBinding
                fragment.requireBaseActivity().showLoading()
                val selectedDate: String?
                if (fragment.selectedDateMillis != null) {
                    val instance = Calendar.getInstance()
                    val millis = fragment.selectedDateMillis!!
                    instance.setTimeInMillis(millis)
                    selectedDate = DateFormats.formatDate(instance)
                } else {
                    selectedDate = null
                }
                // An empty optional field becomes null rather than "", and the same holds for
                // company and phone below. For example, a phone field holding "" sends null, while
                // "0123" is sent as is.
                val address = if ((binding.addressInput as CustomTextInputEditText).getInputText().length > 0) (binding.addressInput as CustomTextInputEditText).getInputText() else null
                val companyNameInput = binding.companyNameInput as CustomTextInputEditText
                val companyName = if (companyNameInput.getInputText().length > 0) companyNameInput.getInputText() else null
                val phoneInput = binding.phoneInput as CustomTextInputEditText
                val phone = if (phoneInput.getInputText().length > 0) phoneInput.getInputText() else null
                val viewModel = fragment.viewModelLazy.value as ValueClubRegistrationViewModel
                // The card number comes from the fragment itself, not from an input in this
                // binding.
                val clubCardNumber = fragment.clubCardNumber
                val onResult = RegistrationResultHandler(viewModel, 6)
                val repository = viewModel.userRepository
                // Constructor order is number, date, phone, company name, address, so swapping
                // arguments of the same type would not be caught at compile time.
                val body = TelmeNiaValidateRequestBody(clubCardNumber, selectedDate, phone, companyName, address)
                repository.job = AppUtils.launchJob(Scopes.of(AsyncDispatchers.io), null, null, ValueClubValidateTask(repository, body, onResult, null), 3)
            }
        }
    }
}
