/*
 * Reacts to gift card results from the view model and updates storage, analytics, dialogs and
 * navigation. Kind 0 handles add-card results that carry an AddGiftCardResponse: a returned card
 * is appended to the stored list and a success dialog follows, while a response without a card, or
 * an ERROR status, shows the error and records a failure. Kind 1 handles lookup results that carry
 * a GiftCard: a card already stored for the user opens the wallet in QuanomexMainActivity, an
 * unknown card fills the form, and an ERROR opens the main activity with the message. Both kinds
 * dismiss the loading indicator only on SUCCESS or ERROR.
 */
package quanomex.giftcard

import app.checkout.ActionHandler
import app.analytics2.AnalyticsTracker
import android.content.Intent
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.chat.callbacks.DialogHelper
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AddGiftCardResponse
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import prefs.PreferencesHolder
import app.result.ApiResult
import app.storage.UserStorage

class GiftCardResultObserver(
    private val fragment: GiftCardFragment,
    private val kind: Int
) : Observer<Any> {

    override fun onChanged(o: Any) {
        // Throws ClassCastException if anything other than an ApiResult is posted.
        val result = o as ApiResult<*>

        when (kind) {
            0 -> {
                when (result.status) {
                    Status.SUCCESS -> {

                        fragment.baseActivity().dismissLoading()
                        // With null data the loading indicator is dismissed but nothing else
                        // happens.
                        val data = result.data as AddGiftCardResponse?

                        data?.let {
                            when {
                                it.giftCard != null -> {

                                    // Add gift card
                                    val giftCards = arrayListOf<GiftCard>()
                                    // If nothing is cached, the list starts empty. For example, 2
                                    // cached cards give a saved list of 3. The new card is
                                    // appended without checking for an entry with the same number.
                                    val cachedGiftCards = UserStorage.getUserGiftCards()
                                    if (cachedGiftCards != null) {
                                        giftCards.addAll(cachedGiftCards)
                                    }
                                    // The when branch has already checked giftCard for null; !!
                                    // reads the property again.
                                    giftCards.add(it.giftCard!!)

                                    // Save
                                    UserStorage.saveUserGiftCards(giftCards)

                                    AnalyticsTracker.trackAddGiftCardFlow(
                                        "success"
                                    )

                                    // Show success dialog
                                    DialogHelper.show(
                                        baseActivity = fragment.baseActivity(),
                                        title = fragment.getString(R.string.success),
                                        message = null,
                                        buttonOkLabel = fragment.getString(R.string.ok),
                                        isCancelable = false,
                                        showButtonOk = true,
                                        actionHandler = ActionHandler(fragment, 5)
                                    )
                                }
                                else -> {
                                    // Show error
                                    fragment.showError(it.message)
                                    // A success status whose response has no card counts as a
                                    // failure. With a null message no dialog appears, but the
                                    // failure is still tracked.
                                    AnalyticsTracker.trackAddGiftCardFlow(
                                        "fail"
                                    )
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        // A failure is tracked for every ERROR result, whether or not the message
                        // is null.
                        fragment.baseActivity().dismissLoading()

                        AnalyticsTracker.trackAddGiftCardFlow(
                            "fail"
                        )

                        // Show error
                        fragment.showError(result.message)
                    }
                    else -> {}
                }
            }
            else -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity().dismissLoading()
                        // Null data dismisses the loading indicator and changes nothing else.
                        val data = result.data as GiftCard?
                        data?.let {

                            // Check if the card belongs to the account
                            val type = object : TypeToken<java.util.ArrayList<GiftCard>>() {}.type
                            // Reads the stored cards straight from preferences as JSON. A missing
                            // preferences object or key gives a null string, which Gson turns into
                            // a null list, so the card is then treated as not found.
                            val cachedCards: java.util.ArrayList<GiftCard>? = Gson().fromJson(
                                PreferencesHolder.prefs?.getString("tag_user_gift_cards", null),
                                type
                            )

                            // Cards are matched by number only; the PIN is not compared.
                            val foundCard = cachedCards?.find { item -> item.number == it.number }

                            if (foundCard != null) {
                                // Show card in the wallet
                                val activity = fragment.baseActivity() as QuanomexGiftCardActivity
                                val intent = Intent(activity, QuanomexMainActivity::class.java)
                                intent.putExtra("tag_should_go_to_gift_card_wallet", true)
                                intent.putExtra("tag_gift_card_number_deep_link", it.number)
                                activity.startActivity(intent)
                                // finishAffinity finishes this activity and those below it in the
                                // task, so the main activity is the only one left.
                                activity.finishAffinity()
                            } else {
                                // When the card is not among the stored ones, its number and PIN
                                // are put in the form so the user can submit it, and the button
                                // state is then recomputed.
                                val binding = fragment.binding!!
                                (binding.bodyView as CustomTextInputEditText).setInputText(it.number)
                                (binding.emptyView as CustomTextInputEditText).setInputText(it.pin)
                                fragment.updateSubmitButton()
                            }
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().dismissLoading()

                        // Any lookup error leaves this screen, passing result.message, which may
                        // be null, to the main activity in the intent extra.
                        val activity = fragment.baseActivity() as QuanomexGiftCardActivity
                        val intent = Intent(activity, QuanomexMainActivity::class.java)
                        intent.putExtra("tag_gift_card_deep_link_another_acc", result.message)
                        activity.startActivity(intent)
                        activity.finishAffinity()
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
