/*
 * Shows one order's invoice as a vertical list and offers ways to leave the screen or contact
 * support. onCreate builds the binding from seven required views, reads the order id from
 * "tag_order_id" and registers three InvoiceObserver instances, each built with this activity and
 * a distinct index of 0, 1 or 2. It then sets up the list, title, icon and click handlers, shows
 * loading and calls refreshView for that order. items, pending, openedFromRate and getViewModel
 * are public, so code outside this activity can reach the screen's state. openedFromRate switches
 * the subject of the first support email.
 */
package eu.garlatra.customer.views.activities.orderData

import app.ui.adapters.MultiTypeAdapter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewActivity
import androidx.viewbinding.ViewBindings
import config.AppFlavor
import app.databinding.CarouselBinding
import eu.garlatra.customer.R
import invoice.InvoiceObserver
import invoice.InvoiceViewModel
import viewhelpers.applyBackPressedView

class InvoiceActivity : BaseViewActivity(29) {
    var binding: CarouselBinding? = null
    /**
     * Set to -1 in onCreate when "tag_order_id" is absent; the 0 here applies only before onCreate
     * runs.
     */
    var orderId: Int = 0
    /**
     * Passed by reference to the MultiTypeAdapter in onCreate. It starts empty, so the list shows
     * nothing until rows are added to this same list.
     */
    val items = arrayListOf<Any>()
    var adapter: MultiTypeAdapter? = null
    private var isLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558456, null, false)
        // Resolve the layout's child views; the first missing one aborts with its resource name.
        var missingId = 2131362007
        val firstButton = ViewBindings.findChildViewById(view, missingId) as Button?
        if (firstButton != null) {
            missingId = 2131362008
            val image = ViewBindings.findChildViewById(view, missingId) as ImageView?
            if (image != null) {
                missingId = 2131362009
                val secondButton = ViewBindings.findChildViewById(view, missingId) as Button?
                if (secondButton != null) {
                    missingId = 2131362010
                    val firstText = ViewBindings.findChildViewById(view, missingId) as TextView?
                    if (firstText != null) {
                        missingId = 2131363241
                        val secondText = ViewBindings.findChildViewById(view, missingId) as TextView?
                        if (secondText != null) {
                            missingId = 2131363614
                            val layout = ViewBindings.findChildViewById(view, missingId) as LinearLayout?
                            if (layout != null) {
                                missingId = 2131364079
                                val invoiceList = ViewBindings.findChildViewById(view, missingId) as RecyclerView?
                                if (invoiceList != null) {
                                    val newBinding = CarouselBinding(
                                        view as RelativeLayout,
                                        firstButton,
                                        image,
                                        secondButton,
                                        firstText,
                                        secondText,
                                        layout,
                                        invoiceList
                                    )
                                    binding = newBinding
                                    setContentView(newBinding.root)
                                    // The same id feeds the title, the email subject and
                                    // refreshView, so a missing extra shows and requests order -1.
                                    orderId = intent.getIntExtra("tag_order_id", -1)

                                    // Back presses only finish the activity, and no result is set.
                                    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                                        override fun handleOnBackPressed() {
                                            finish()
                                        }
                                    })

                                    // The invoice's rows are appended when orderResult arrives;
                                    // the other two report the re-add and the sent email.
                                    viewModel.cardResult.observe(this@InvoiceActivity, stateObserver)
                                    viewModel.telmeNiaResult.observe(this@InvoiceActivity, errorObserver)
                                    viewModel.orderResult.observe(this@InvoiceActivity, resultObserver)

                                    binding?.apply {
                                        (recyclerView as RecyclerView).apply {
                                            layoutManager = LinearLayoutManager(
                                                this@InvoiceActivity,
                                                RecyclerView.VERTICAL,
                                                false
                                            )
                                            // The also block stores the adapter in the field as
                                            // well, so the RecyclerView and the activity refer to
                                            // one adapter over items.
                                            adapter = MultiTypeAdapter(
                                                4,
                                                this@InvoiceActivity,
                                                this@InvoiceActivity.items
                                            )
                                                .also { this@InvoiceActivity.adapter = it }
                                        }
                                        (titleView as TextView).text = getString(2131952850) + orderId

                                        // Only the presence of the extra matters, not its value.
                                        // In this mode the primary button takes the secondary
                                        // button's place, and openedFromRate selects the rate
                                        // subject for the next support email.
                                        if (intent.hasExtra("tag_opened_from_rate")) {
                                            openedFromRate = true
                                            (iconView as ImageView).setImageResource(R.drawable.ic_thin_check)
                                            primaryButton.visibility = View.VISIBLE
                                            secondaryButton.visibility = View.GONE
                                        }

                                        // Every flavour except "Quanomex" replaces the icon with the
                                        // white logo, overriding the check icon set just above.
                                        if (AppFlavor.getFlavor() != "Quanomex")
                                            (iconView as ImageView).setImageResource(R.drawable.logo_garlatra_ver_thin_white)

                                        // Raises leftLayout above its siblings in the
                                        // RelativeLayout, so it draws over overlapping views and
                                        // gets their touches first.
                                        leftLayout.bringToFront()
                                    }

                                    binding?.apply {
                                        iconView.setOnClickListener { finish() }
                                        primaryButton.setOnClickListener { finish() }
                                        // Does nothing when applicationCache() or its
                                        // supportPhoneNo is null; otherwise it passes the number
                                        // to openCameraActivity.
                                        contactView.setOnClickListener {
                                            applicationCache()?.supportPhoneNo?.let {
                                                openCameraActivity(this@InvoiceActivity, it)
                                            }
                                        }
                                        secondaryButton.setOnClickListener {
                                            // Like the contact handler, nothing happens when there
                                            // is no cached supportEmail. The body is the address
                                            // followed by three line breaks, and the recipient
                                            // list holds only that address.
                                            applicationCache()?.supportEmail?.let {
                                                openCompose(
                                                    this@InvoiceActivity, generateSupportSubject(
                                                        this@InvoiceActivity,
                                                        if (openedFromRate) {
                                                            // The flag is cleared on first use, so only the
                                                            // first email from a rate-opened screen uses
                                                            // invoice_rate_support_subject; later ones fall back
                                                            // to invoice_support_subject.
                                                            openedFromRate = false
                                                            getString(R.string.invoice_rate_support_subject)
                                                        } else {
                                                            getString(R.string.invoice_support_subject)
                                                        }, orderId
                                                    ), "$it\n\n\n", arrayListOf(it)
                                                )
                                            }
                                        }

                                        applyBackPressedView(iconView, primaryButton, contactView, secondaryButton)
                                    }
                                    // Loading is shown before the request, so the screen waits on
                                    // refreshView for order orderId.
                                    showLoading()
                                    viewModel.refreshView(orderId)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Renames the property's generated JVM getter so that it doesn't collide with the explicit
     * getViewModel() below, which exposes this private delegate.
     */
    @get:JvmName("viewModelProperty")
    private val viewModel: InvoiceViewModel by viewModels()
    var openedFromRate = false

    /**
     * The re-add result (cardResult), the sent invoice (telmeNiaResult) and the invoice itself
     * (orderResult), as ResultCallback2 fills them.
     */
    private val stateObserver = InvoiceObserver(this, 0)

    /**
     * Like stateObserver, this is built during construction with this activity and its own index,
     * so all three exist before onCreate registers them.
     */
    private val errorObserver = InvoiceObserver(this, 1)

    private val resultObserver = InvoiceObserver(this, 2)

    /**
     * Set when the invoice reports products that can't be had now; re-adding then goes through
     * ReAddOrderActivity.
     */
    var pending = false

    /**
     * The public way to reach the private, lazily created view model; the first call creates it
     * through viewModels().
     */
    fun getViewModel(): InvoiceViewModel = viewModel

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
