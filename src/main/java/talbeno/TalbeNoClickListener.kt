/*
 * Handles taps on the TalbeNoActivity screen, with branch choosing the action. Branch 0 validates
 * a rating and submits it with review text, tags and tip. Branch 1 opens TipActivity with the tip
 * options, branch 3 starts a second request for the order, and 2 and every other value open the
 * invoice. Both request branches show loading, build a TalbeNoRequestBody from the order id and
 * launch a coroutine on Dispatchers.IO through the view model's use case, storing the job on it.
 * The result comes back through a TalbeNoStateSetter that writes it into one of the view model's
 * states.
 */
package talbeno

import android.view.View
import android.widget.Toast
import com.android.geolo.library.taggroup.GeoloTagGroup
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.requestBody.TalbeNoRequestBody
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import eu.garlatra.customer.views.activities.tip.TipActivity
import eu.garlatra.customer.views.customviews.CustomRatingBar
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.ui.TextHelpers
import prefs.PreferencesHolder
import app.coroutines.TalbeNoFetchLambda
import app.coroutines.TalbeNoListLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.CoroutineLauncher

/**
 * TalbeNoActivity 의 버튼 클릭을 branch 별로 처리한다.
 */
class TalbeNoClickListener( val activity: TalbeNoActivity, val branch: Int) : View.OnClickListener {
  public override fun onClick(view: View) {
    when(branch) {
      0 -> {
                    val binding = activity.binding
                    if(binding != null) {
                        val rate = (binding.ratingBar as CustomRatingBar).rating
                        // Trimming with this predicate strips every char at or below a space,
                        // which covers control characters as well as blanks.
                        val review = (binding.amountInput as CustomTextInputEditText).inputText.trim { it <= ' ' }
                        // A zero rating skips the request entirely and shows a toast instead.
                        if(rate != 0) {
                            // Keeps only the tags of the selected rate option whose names are
                            // checked in the tag group, then sends their ids. A null
                            // selectedRateOption or a null tag list throws here.
                            val tagList = activity.selectedRateOption?.tags!!.filter { tag -> (binding.tagGroup as GeoloTagGroup).checkedTagList.contains(tag.name) }.map { tag -> tag.id!! }
                            val accessToken = PreferencesHolder.prefs?.getString("pref_access_token_consumer", null)
                            // A missing or empty access token ends the screen without sending
                            // anything.
                            if (accessToken.isNullOrEmpty()) {
                                activity.finish()
                            } else {
                                activity.showLoading()
                                val viewModel = activity.viewModel
                                val orderId = activity.mOrderForRateResponse.orderForRate!!.orderId!!
                                val tipPercent = activity.selectedTip?.percent
                                val isCustomTip = activity.selectedTip?.isCustom
                                val onResult = TalbeNoStateSetter(viewModel, 0)
                                val useCase = viewModel.useCase
                                val body = TalbeNoRequestBody(orderId, rate, null, null, review)
                                // Exactly one tip field is filled: customtip for a custom tip, and
                                // tipPercent otherwise. The otherwise case includes no selected
                                // tip, where both values are null.
                                if (isCustomTip == true) {
                                    body.customtip = tipPercent
                                } else {
                                    body.tipPercent = tipPercent
                                }
                                // The result reaches TalbeNoStateSetter branch 0, which writes it
                                // to primaryState.
                                useCase.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, TalbeNoListLambda(useCase, body, ArrayList(tagList), onResult, null), 3)
                            }
                        } else {
                            activity.getString(R.string.title_rating_error)?.let {
                                Toast.makeText(
                                    activity,
                                    if (TextHelpers.isNetworkConnected(activity)) it else activity.getString(R.string.message_generic_error),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
      }
      1 -> {
                    // navigator 가 초기화되지 않았으면 예외
                    activity.navigator
                    // The tip options are copied into an ArrayList so the intent can carry them as
                    // a serializable extra.
                    val tipList = ArrayList(activity.mOrderForRateResponse.tipOptions)
                    val selectedTip = activity.selectedTip
                    val shopperName = activity.mOrderForRateResponse.orderForRate!!.pickerName!!
                    val currency = activity.mOrderForRateResponse.orderForRate!!.currency!!
                    val resultLauncher = activity.resultLauncher
                    val intent = TipActivity.Companion.newIntent(activity)
                    intent.putExtra("tag_tip_list", tipList)
                    intent.putExtra("tag_selected_tip", selectedTip)
                    intent.putExtra("tag_shopper_name", shopperName)
                    intent.putExtra("tag_currency", currency)
                    // Nothing is launched if resultLauncher is null.
                    resultLauncher?.launch(intent, null)
      }
      2 -> {
                    activity.openInvoice()
      }
      3 -> {
                    activity.showLoading()
                    val viewModel = activity.viewModel
                    val orderId = activity.mOrderForRateResponse.orderForRate!!.orderId!!
                    // Branch 1 of the setter routes this result to secondaryState rather than
                    // primaryState.
                    val onResult = TalbeNoStateSetter(viewModel, 1)
                    val useCase = viewModel.useCase
                    val body = TalbeNoRequestBody(orderId)
                    useCase.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, TalbeNoFetchLambda(useCase, body, onResult, null), 3)
      }
      else -> {
                    activity.openInvoice()
      }
    }
  }
}
