// Unused parts of the merged class ClickActionListener (ClickActionListener.kt), moved out of it verbatim: app kinds that no code
// constructs and that read members existing nowhere. This file is not compiled (src/build/excluded.txt);
// the blocks are kept in their original order.

// --- was lines 33-33 of ClickActionListener.kt
import com.stripe.android.view.CardMultilineWidget

// --- was lines 38-38 of ClickActionListener.kt
import app.databinding.CheckoutLayoutBinding

// --- was lines 69-69 of ClickActionListener.kt
import repository.PaymentSetupTask

// --- was lines 92-133 of ClickActionListener.kt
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
                val jsonObject = JSONObject()
                // Each put is inside the try, so a JSONException leaves the later keys out, yet
                // the event is still logged with whatever was added.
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
                // Only MainActivity and StoreActivity hold a store launcher; from any other
                // activity, or with a null launcher, the click logs the event but opens nothing.
                if (activity is MainActivity) {
                    activity.storeLauncher?.launch(intent, null)
                } else if (activity is StoreActivity) {
                    activity.storeLauncher?.launch(intent, null)
                }
            }

// --- was lines 285-311 of ClickActionListener.kt
            8 -> {
                val faq = target as CustomGiftCardFAQ
                val sequence = argument as Ref.IntRef
                if (faq.isExpanded) {
                    (faq.binding?.arrowIcon as ImageView?)?.setRotation(270.0f)
                    (faq.binding?.answerText as TextView?)?.setVisibility(8)
                } else {
                    (faq.binding?.arrowIcon as ImageView?)?.setRotation(90.0f)
                    (faq.binding?.answerText as TextView?)?.setVisibility(0)
                    val position = sequence.element
                    // A position of -1 means no FAQ index is set, so expanding still works but no
                    // analytics event is sent.
                    if (position != -1) {
                        val faqName = TextHelpers.concat("FAQ", position)
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("FAQ clicks", faqName)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        AnalyticsTracker.logEvent(jsonObject, "GC Check out (view)")
                    }
                }
                // Toggled after the views change, so isExpanded describes the state before this
                // click: true collapses to 270 degrees, false expands to 90 degrees.
                faq.isExpanded = !faq.isExpanded
            }

// --- was lines 389-408 of ClickActionListener.kt
            13 -> {
                val binding = target as CheckoutLayoutBinding
                val fragment = argument as GiftCardCheckoutFragment
                // A null paymentMethodCard means the card details are incomplete or invalid; the
                // user sees a toast and no payment setup starts.
                if ((binding.creditCard as CardMultilineWidget).paymentMethodCard == null) {
                    Toast.makeText(fragment.requireBaseActivity(), fragment.getString(R.string.check_card_details), 0).show()
                } else {
                    val creditCard = binding.creditCard as CardMultilineWidget
                    fragment.requireBaseActivity().showLoading()
                    // The card widget and submitted flag are stored before the job starts, so they
                    // are in place when the result handler runs.
                    fragment.isCardSubmitted = true
                    fragment.cardWidget = creditCard
                    val viewModel = fragment.checkoutViewModel()
                    val onResult = CheckoutResultHandler(viewModel, 4)
                    val repository = viewModel.paymentRepository
                    repository.job = AppUtils.launchJob(Scopes.of(AsyncDispatchers.io), null, null, PaymentSetupTask(repository, onResult, null), 3)
                }
            }
