/*
 * Shows the order confirmation after a gift card purchase. It reads the purchase response, totals
 * and pending value from the host QuanomexGiftCardActivity, and the email and payment method from
 * the fragment arguments. onViewCreated builds the screen in one pass: the title, order id and
 * card brand, then one inflated row per bought gift card, then subtotal, discount and total. Rows
 * for cards bought for oneself get a set-up label with a FormatUtils click handler, and the add
 * result comes back through the view model's responseLiveData into onGiftCardAdded. The close and
 * send-another buttons are handled by ConfirmClickListener.
 */
package giftcard.confirmation

import uc.AppConfig2
import eu.garlatra.customer.domain.models.Status
import app.result.ApiResult
import adapters.FormatUtils
import fragments.BaseFragment
import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.core.content.ContextCompat
import databinding.GiftCardConfirmationBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import app.observers.ViewUtils as ViewExtensions
import fonts.FontLoader
import kotlin.jvm.internal.Ref
import app.observers.ResultObserver
import app.observers.ViewUtils
import app.ui.TextHelpers
import app.wallet.PrineLinFragment

public class GiftCardConfirmationFragment : BaseFragment() {
    /**
     * This is set in onCreateView and read with !! throughout onViewCreated, so it must not be
     * used before the view exists.
     */
    var binding: GiftCardConfirmationBinding? = null
    var paymentMethod: GarlatraPaymentMethod? = null
    final val viewModel: GiftCardViewModel2 by viewModels<GiftCardViewModel2>()
    /**
     * This is read only in onGiftCardAdded through a safe call. When it is null, a success still
     * dismisses loading and flags the wallet refresh, but no label text changes.
     */
    var textView: TextView? = null
    /**
     * This is assigned in onAttach, and any read before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mGiftCardActivity: QuanomexGiftCardActivity
    var email: String = ""
    var timestamp: Long = 0L
    /**
     * The observer is created once per fragment instance but registered anew each time a view is
     * created.
     */
    final val giftCardObserver: ResultObserver = ResultObserver(this, 16)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host other than QuanomexGiftCardActivity fails on this cast during attach.
        this.mGiftCardActivity = context as QuanomexGiftCardActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_gift_card_confirmation, container, false)
        this.binding = GiftCardConfirmationBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing here ties the registration to viewLifecycleOwner, which exists only between
        // onCreateView and onDestroyView.
        this.viewModel.responseLiveData.observe(this.viewLifecycleOwner, this.giftCardObserver)
        this.email = this.requireArguments().getString("tag_email").toString()
        val purchaseResponse = this.mGiftCardActivity.purchaseResponse
        val localGiftCards = purchaseResponse?.giftCards
        // Total quantity is counted across all cards, so a single card bought twice already gets
        // the plural title.
        if (this.mGiftCardActivity.getTotalQuantity() >= 2) {
            this.binding!!.labelTitle.setText(this.getString(R.string.gift_card_welcome_message_plural))
        } else {
            this.binding!!.labelTitle.setText(this.getString(R.string.gift_card_welcome_message))
        }
        ViewExtensions.showText(this.binding!!.labelOrderId, getString(R.string.gift_card_hashtag_html_text, this.mGiftCardActivity.purchaseResponse?.orderId.toString()))
        this.binding!!.labelEmail.setText(this.email)
        // Only the first card's currency is used for every amount on screen. With no purchase
        // response, the id is null and the symbol is empty.
        val currencyID: Int? = localGiftCards?.get(0)?.currency
        // Currency ids: 0 is euro, 1 is pound sterling
        val currencySymbol: String = when (currencyID) {
            0 -> "\u20ac"
            1 -> "\u00a3"
            else -> ""
        }

        // The payment method must be present under "tag_paymenth_method", spelled as written,
        // because both lines below dereference it with !!.
        this.paymentMethod = ViewExtensions.getSerializableCompat(this.requireArguments(), "tag_paymenth_method", GarlatraPaymentMethod::class.java)
        ViewExtensions.showText(this.binding!!.labelCardNumber, getString(R.string.quanomex_payment_card_last_digits, this.paymentMethod!!.last4Digits))
        // The label is matched exactly and case-sensitively, so "Visa" falls through to the else
        // branch.
        when (this.paymentMethod!!.label) {
            "visa" -> {
                this.binding!!.imageCardBrand.setImageResource(R.drawable.ic_visa_card)
            }

            "mastercard" -> {
                this.binding!!.imageCardBrand.setImageResource(R.drawable.ic_mastercard)
            }

            "amex", "american express" -> {
                this.binding!!.imageCardBrand.setImageResource(R.drawable.ic_amex_card)
            }

            else -> {
                // Visibility 4 is INVISIBLE, so the brand image keeps its space in the layout.
                this.binding!!.imageCardBrand.setVisibility(4)
            }
        }

        // Each card adds amount times quantity; for example, 25.0×1 plus 50.0×2 gives 125.0.
        var grantTotal = 0.0
        if (this.mGiftCardActivity.purchaseResponse?.giftCards != null) {
            for (giftCard in this.mGiftCardActivity.purchaseResponse?.giftCards!!) {
                grantTotal += giftCard.amount * giftCard.quantity

                // Each row is inflated without a parent and appended to layoutGiftCards in list
                // order.
                val cardView = View.inflate(this.getBaseActivity(), R.layout.item_gift_card_purchased, null)
                val itemGiftCardEgift = cardView.findViewById<TextView>(R.id.itemGiftCardEgift)
                val itemGiftCardImage = cardView.findViewById<ImageView>(R.id.itemGiftCardImage)
                val itemGiftCardSent = cardView.findViewById<TextView>(R.id.itemGiftCardSent)
                val itemGiftCardQuantity = cardView.findViewById<TextView>(R.id.itemGiftCardQuantity)
                val itemGiftCardValue = cardView.findViewById<TextView>(R.id.itemGiftCardValue)
                val itemGiftCardNoteSection = cardView.findViewById<View>(R.id.itemGiftCardNoteSection)
                val itemGiftCardNote = cardView.findViewById<TextView>(R.id.itemGiftCardNote)
                val itemGiftCardSetupLater = cardView.findViewById<TextView>(R.id.itemGiftCardSetupLater)

                Glide.with(this.getBaseActivity()).load(giftCard.imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(itemGiftCardImage)
                var message = ""
                // A sender name with a message shows plain "sent" text. A sender name without a
                // message shows a styled congratulation line. No sender name hides the line (8 is
                // GONE).
                if (!giftCard.senderName.isNullOrEmpty()) {
                    message = this.getString(R.string.gift_card_sent) + " " + giftCard.senderName
                    if (!giftCard.message.isNullOrEmpty()) {
                        itemGiftCardEgift.setText(message)
                    } else {
                        val congratulationLabel = this.getString(R.string.gift_card_congratulation_sent)
                        message = congratulationLabel + " " + giftCard.senderName
                        TextHelpers.setStyledSpan(itemGiftCardEgift, message, congratulationLabel, FontLoader.load(R.font.edita_regular, this.getBaseActivity())!!, FontLoader.load(R.font.edita_semibold, this.getBaseActivity())!!, ForegroundColorSpan(ContextCompat.getColor(this.getBaseActivity(), R.color.dark_purple)))
                    }
                } else {
                    itemGiftCardEgift.setVisibility(8)
                }

                // Without a recipient name, the text becomes the label, a space, then the contact.
                // With a name, it becomes the label, the name, " at ", then the contact.
                var recipientName = " "
                if (!giftCard.recipientName.isNullOrEmpty()) {
                    recipientName = " " + giftCard.recipientName + " at "
                }

                val sentForLabel = this.getString(R.string.gift_card_sent_for)
                val sentBy = sentForLabel + recipientName + giftCard.recipientNameContactInfo
                TextHelpers.setStyledSpan(itemGiftCardSent, sentBy, sentForLabel, FontLoader.load(R.font.edita_regular, this.getBaseActivity())!!, FontLoader.load(R.font.edita_semibold, this.getBaseActivity())!!, ForegroundColorSpan(ContextCompat.getColor(this.getBaseActivity(), R.color.dark_purple)))
                itemGiftCardQuantity.setText(giftCard.quantity.toString())
                // toInt truncates, so an amount of 25.5 is shown as "25".
                itemGiftCardValue.setText(giftCard.amount.toInt().toString())

                if (!giftCard.message.isNullOrEmpty()) {
                    itemGiftCardNote.setText(giftCard.message)
                } else {
                    itemGiftCardNoteSection.setVisibility(8)
                }

                // hasAdded is false when the card is already in the app or not bought for oneself,
                // and true only when set-up is still pending. It is handed to FormatUtils together
                // with the label.
                val hasAdded = Ref.BooleanRef()
                if (giftCard.forMyself == true) {
                    // Only cards bought for oneself make the label visible, but every row's label
                    // still gets the click listener below.
                    itemGiftCardSetupLater.setVisibility(0)
                    if (giftCard.addToApplication == true) {
                        itemGiftCardSetupLater.setText(this.getString(R.string.gift_card_setup_added))
                        hasAdded.element = false
                    } else {
                        itemGiftCardSetupLater.setText(this.getString(R.string.gift_card_setup_now))
                        hasAdded.element = true
                    }
                    // OR-ing in 8 (Paint.UNDERLINE_TEXT_FLAG) underlines the text while keeping
                    // the existing paint flags.
                    itemGiftCardSetupLater.setPaintFlags(itemGiftCardSetupLater.getPaintFlags() or 8)
                }

                itemGiftCardSetupLater.setOnClickListener(FormatUtils(hasAdded, this, itemGiftCardSetupLater, giftCard, 4))
                ViewUtils.addClickEffect(itemGiftCardSetupLater)
                this.binding!!.layoutGiftCards.addView(cardView)
            }
        }
        // For a sum of 125.0 and totalAmount 20.0, the subtotal shows 125, the discount shows "-"
        // before the formatted 20, and the total shows 105.
        val grandTotalStr: String = ViewExtensions.formatPrice(currencySymbol, grantTotal)
        val giftCardTotalStr: String = ViewExtensions.formatPrice(currencySymbol, grantTotal - this.mGiftCardActivity.totalAmount)
        val initialPayment: String = ViewExtensions.formatPrice(currencySymbol, this.mGiftCardActivity.totalAmount)
        // pendingValue is shown as the activity's string, without formatting here.
        val pendingAmount: String = this.mGiftCardActivity.pendingValue
        this.binding!!.labelSubtotal.setText(grandTotalStr)
        this.binding!!.labelPendingValue.setText(pendingAmount)
        this.binding!!.labelDiscount.setText("-$initialPayment")

        // Only a totalAmount of exactly 0.0 counts as no voucher; in that case the three discount
        // views are hidden and the total equals the subtotal.
        val hasVoucher = !(this.mGiftCardActivity.totalAmount == 0.0)
        this.binding!!.discountDivider.setVisibility(if (hasVoucher) 0 else 8)
        this.binding!!.layoutDiscount.setVisibility(if (hasVoucher) 0 else 8)
        this.binding!!.discountSection.setVisibility(if (hasVoucher) 0 else 8)
        this.binding!!.labelTotal.setText(if (hasVoucher) giftCardTotalStr else grandTotalStr)
        // Action 0 closes the screen, and action 1 goes back to buy another card.
        this.binding!!.imageClose.setOnClickListener(ConfirmClickListener(this, 0))
        this.binding!!.buttonSendAnother.setOnClickListener(ConfirmClickListener(this, 1))
        ViewUtils.addClickEffect(this.binding!!.imageClose, this.binding!!.buttonSendAnother)
    }

    /**
     * The answer of "set it up now" on a bought card (ResultObserver 16, FormatUtils): the tapped
     * label then says the card is in the wallet, and the wallet reloads next time it shows.
     */
    fun onGiftCardAdded(result: ApiResult<*>) {
        // Any status other than SUCCESS or ERROR is ignored and leaves the loading indicator as it
        // is.
        when (result.status) {
            Status.SUCCESS -> {
                mGiftCardActivity.dismissLoading()
                textView?.text = getString(R.string.gift_card_setup_added)
                // The refresh flag is passed as the string "true", not as a boolean.
                AppConfig2.setNeedRefreshWallet("true")
            }
            Status.ERROR -> {
                mGiftCardActivity.dismissLoading()
                mGiftCardActivity.handleError(result.code, result.message, result.details)
            }
            else -> {}
        }
    }

    fun showWalletSheet(card: GiftCard) {
        // Each call creates a new PrineLinFragment and replaces whatever paymentHelper the
        // activity held before.
        this.mGiftCardActivity.paymentHelper = PrineLinFragment()
        val bundle = Bundle()
        bundle.putString("tag_gift_card_number", card.number)
        this.mGiftCardActivity.paymentHelper?.setArguments(bundle)
        // The sheet only receives the card number, under "tag_gift_card_number", and is shown with
        // the fixed tag "BottomSheetPrineLin".
        this.mGiftCardActivity.paymentHelper?.show(this.mGiftCardActivity.getSupportFragmentManager(), "BottomSheetPrineLin")
    }

    /** The card as ClickActionListener kind 14 opens it: in the wallet sheet. */
    fun showGiftCard(card: GiftCard) = showWalletSheet(card)

    companion object {
        public val NONE: Int = 0
    }
}
