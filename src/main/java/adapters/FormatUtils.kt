package adapters

import android.view.View
import android.widget.TextView
import app.coroutines.AddGiftCardAndRun
import app.result.ApiResult
import eu.garlatra.customer.domain.models.GiftGardModelPurchaseResponse
import giftcard.confirmation.GiftCardConfirmationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The "set up" link of a bought gift card on the order confirmation (kind 4): a card bought for
 * the buyer that is not in the app yet ([notAdded]) is added to the wallet; one already there
 * opens in the wallet sheet.
 */
class FormatUtils(
    private val notAdded: Ref.BooleanRef,
    private val fragment: GiftCardConfirmationFragment,
    private val label: TextView,
    private val giftCard: GiftGardModelPurchaseResponse,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (notAdded.element) {
            val orderItemId = giftCard.orderItemId ?: return
            // The confirmation's observer marks the label added when the answer comes.
            fragment.textView = label
            notAdded.element = false
            fragment.mGiftCardActivity.showLoading()
            val viewModel = fragment.viewModel
            val useCase = viewModel.useCase
            val onResult: (ApiResult<*>) -> Unit = { viewModel.responseLiveData.value = it }
            useCase.secondary = CoroutineScope(Dispatchers.IO).launch {
                AddGiftCardAndRun(useCase, orderItemId, onResult).invoke()
            }
        } else {
            giftCard.giftCardsData?.firstOrNull()?.let { fragment.showWalletSheet(it) }
        }
    }
}
