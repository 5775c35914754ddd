/*
 * Shows a rating screen for one order, read from the launching Intent, where the user rates the
 * order, picks a tip and can open the invoice. onCreate inflates the layout, registers back-press
 * and activity-result callbacks, attaches one observer to each of the view model's three state
 * streams and wires click listeners told apart by an integer, then fills the views through
 * bindOrderData. The chosen tip and rate option sit in mutable fields that listeners read through
 * read-only getters. submitRating sends an analytics event, then finishes with RESULT_OK and the
 * original intent.
 */
package eu.garlatra.customer.views.activities.talbeNo

import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.config.AppConfig2 as AppConfig
import app.databinding.ReviewBinding
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.OrderForRate
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.RateOption
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.views.activities.orderData.InvoiceActivity
import eu.garlatra.customer.views.customviews.CustomRatingBar
import app.injection.ActivityInjectionBase
import talbeno.BackPressCallback
import talbeno.TalbeNoClickListener
import talbeno.TalbeNoRatingListener
import talbeno.TalbeNoViewModel
import talbeno.ResultObserver
import app.result.ActivityResultHandler
import app.ui.TextHelpers
import utils.getExtraCompat
import java.text.ParseException
import java.util.Locale

class TalbeNoActivity : ActivityInjectionBase(2) {
    var binding: ReviewBinding? = null
    /**
     * Assigned only in bindOrderData, so reading it earlier, for example from openInvoice, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOrderForRateResponse: OrderForRateResponse
    var mSelectedTip: Tip? = null
    var mSelectedRateOption: RateOption? = null
    @JvmField var navigator: AppConfig? = null

    // The names the screen's listeners read
    val selectedTip: Tip? get() = mSelectedTip
    val selectedRateOption: RateOption? get() = mSelectedRateOption

    var resultLauncher: ActivityResultLauncher<Intent>? = null

    val viewModel: TalbeNoViewModel by viewModels()

    val orderObserver = ResultObserver(this, 0)
    val tipOptionsObserver = ResultObserver(this, 1)
    val errorObserver = ResultObserver(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val reviewBinding = ReviewBinding.inflate(layoutInflater)
        binding = reviewBinding
        setContentView(reviewBinding.root)

        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 0))

        // Must be registered while the activity is being created, before it reaches STARTED, so
        // this cannot move into a click handler.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 19))

        viewModel.primaryState.observe(this, orderObserver)
        viewModel.secondaryState.observe(this, tipOptionsObserver)
        viewModel.extraState.observe(this, errorObserver)

        binding?.let {
            // The integer tells TalbeNoClickListener which view was clicked.
            it.primaryButton.setOnClickListener(TalbeNoClickListener(this, 0))
            it.labelOne.setOnClickListener(TalbeNoClickListener(this, 1))
            it.labelTwo.setOnClickListener(TalbeNoClickListener(this, 2))
            it.labelThree.setOnClickListener(TalbeNoClickListener(this, 3))
            it.secondaryButton.setOnClickListener(TalbeNoClickListener(this, 4))
            (it.ratingBar as CustomRatingBar).setOnFirstStarClickListener(TalbeNoRatingListener(this, it))
        }

        // Runs after every listener is attached, so the views are filled before any user input.
        bindOrderData()
    }

    override fun onDestroy() {
        (application as GarlatraApplication).backgroundRequestSent = false
        super.onDestroy()
    }

    fun bindOrderData() {
        binding?.let {
            // A finish() call in the next lines only schedules closing; this method keeps running,
            // so the lines below still execute even when the order id is null or zero.
            mOrderForRateResponse = intent.getExtraCompat("tag_order_for_rate", OrderForRateResponse::class.java)
            // Close the screen when there is no valid order to rate
            if (mOrderForRateResponse?.orderForRate?.orderId == null) finish()
            else if (mOrderForRateResponse?.orderForRate?.orderId == 0) finish()

            val orderForRate: OrderForRate? = mOrderForRateResponse.orderForRate

            if (orderForRate?.isOrderCompleted == true) {
                it.labelOne.visibility = View.GONE
            }

            it.labelFive.text = String.format(Locale.US, getString(R.string.how_did_your_order_deliver_by_s), mOrderForRateResponse.orderForRate?.pickerName)

            it.labelSix.text = String.format(Locale.US, getString(R.string.you_can_always_give_a_tip_to_s), mOrderForRateResponse.orderForRate?.pickerName)

            // Default tip with percent 0; if no tip option id matches below, it stays, and the
            // label check at the end shows "add tip".
            mSelectedTip = Tip(0, "", 0, false)

            mOrderForRateResponse?.rateOptions?.let { options ->
                options.sortedWith(compareBy { it.rate })
            }

            if (mOrderForRateResponse?.orderForRate?.tipOptionID != null && mOrderForRateResponse?.tipOptions != null) {
                // Every option is checked and the last one whose id matches wins; mSelectedTip is
                // the same object as the list entry, so setting its percent changes the response's
                // tip too.
                mOrderForRateResponse?.tipOptions!!.forEach { tip ->
                    if (mOrderForRateResponse?.orderForRate?.tipOptionID == tip.id) {
                        mSelectedTip = tip
                        if (tip.isCustom) {
                            // For a custom tip, tipPercent takes precedence and customTip is used
                            // only when tipPercent is null.
                            if (mOrderForRateResponse?.orderForRate?.tipPercent != null) {
                                mSelectedTip!!.percent = mOrderForRateResponse?.orderForRate?.tipPercent
                            } else if (mOrderForRateResponse?.orderForRate?.customTip != null) {
                                mSelectedTip!!.percent = mOrderForRateResponse?.orderForRate?.customTip
                            }
                        }
                    }
                }
            }

            // A null allowToChangeTip counts as not allowed, which hides the tip button and shows
            // labelEight.
            if (mOrderForRateResponse?.orderForRate?.allowToChangeTip != true) {
                it.labelOne.visibility = View.GONE
                it.labelEight.visibility = View.VISIBLE
            }

            mOrderForRateResponse?.orderForRate?.let { response ->
                response.deliveryDate?.let { deliveryDate ->

                    var dt = ""
                    try {
                        // If the date cannot be parsed, the ParseException is swallowed and
                        // labelFour is set to an empty string.
                        val time = TextHelpers.isoDateTimeFormat.parse(deliveryDate)
                        dt = TextHelpers.shortDateFormat.format(time)!!
                    } catch (ex: ParseException) {
                    }
                    it.labelFour.text = dt
                }
            }

            // Percent 0 gives "add tip"; any other value, including a null percent from a matched
            // custom tip, gives "adjust tip".
            if (mSelectedTip != null && mSelectedTip!!.percent == 0) {
                it.labelOne.text = resources.getString(R.string.add_tip)
            } else {
                it.labelOne.text = resources.getString(R.string.adjust_tip)
            }
        }
    }

    fun submitRating() {
        try {
            // Derived from the label text set by bindOrderData, so the analytics value follows the
            // same percent rule.
            var tipText = "Adjust tip"
            val labelOneText = binding?.labelOne?.text
            if (labelOneText == getString(R.string.add_tip)) {
                tipText = "Add tip"
            }

            var customPerc: String? = null
            if (mSelectedTip?.isCustom == true) {
                customPerc = "custom"
            }

            binding?.ratingBar?.let { ratingBar ->
                AnalyticsTracker.trackOrderRating((ratingBar as CustomRatingBar).rating, tipText, mSelectedTip?.label, customPerc)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returns the intent that started this screen as the result data.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // The store's review sheet (after five stars) is done: the rating finishes
    fun onRatingTaskComplete() = submitRating()

    fun openInvoice() {
        val intent = Intent(this, InvoiceActivity::class.java)
        // Both non-null assertions throw if the order or its id is missing.
        intent.putExtra("tag_order_id", mOrderForRateResponse.orderForRate!!.orderId!!)
        intent.putExtra("tag_opened_from_rate", true)
        startActivity(intent)
    }

    companion object
}
