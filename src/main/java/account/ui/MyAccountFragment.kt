/*
 * Shows the account menu: onCreateView inflates the layout, finds nine required children and wraps
 * them in a ToolbarLayoutBinding, or throws naming the first one missing. onViewCreated depends on
 * that binding, so it needs a successful onCreateView first. For one flavor it changes icons and
 * hides items. It then attaches identityObserver to the view model's stateLiveData, wires clicks
 * on eight views and registers resultLauncher.
 */
package account.ui

import fragments.BaseFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics2.AnalyticsTracker
import app.databinding.ToolbarLayoutBinding
import app.observers.ResultObserver
import app.observers.ViewUtils
import app.result.ActivityResultHandler
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.customviews.MyAccountItem
import config.AppFlavor
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import prefs.PreferencesHolder

class MyAccountFragment : BaseFragment() {

    /**
     * Holds the binding built by onCreateView; stays null if that method threw, and onViewCreated
     * dereferences it with !!.
     */
    private var binding: ToolbarLayoutBinding? = null

    /**
     * Yields the fragment itself, used as owner by the view-model store, creation-extras and
     * factory lambdas; NONE mode skips lazy synchronization.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this }

    /**
     * Creates IdentityViewModel on the first read of value, and hands that same instance to later
     * reads through viewModel or directly.
     */
    private val viewModelLazy = ViewModelFactory.createViewModelLazy(
        this, IdentityViewModel::class,
        ViewModelStoreLambda(ownerLazy, 0),
        CreationExtrasLambda(ownerLazy, 0),
        DefaultFactoryLambda(this, ownerLazy, 0)
    )

    private val identityObserver = ResultObserver(this, 13)

    var resultLauncher: ActivityResultLauncher<Intent>? = null

    val viewModel: IdentityViewModel
        get() = viewModelLazy.value

    /**
     * One listener instance shared by the seven menu items wired in onViewCreated; extraObject
     * gets a separate instance instead.
     */
    private val itemClickListener = AccountMenuClickListener(this, 0)


    companion object {
        @JvmStatic
        fun openStoreLink(s: String) {
            val flavor = AppFlavor.getFlavor()
            if (flavor == "Brightmart") {
                AnalyticsTracker.trackMyAccountClick(s)
            }
        }

        const val INITIAL_VALUE = 0
    }

    /**
     * Looks children up one after another; the first missing one stops the chain and falls through
     * to the exception below.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558628, container, false)
        val sectionGroup: MyAccountItem?
        // j holds the id being looked up, reported if the view is missing
        var j = 2131362112
        sectionGroup = ViewBindings.findChildViewById(view, j)
        if (sectionGroup != null) {
            // j is set before each lookup so that, on failure, it still names the view that was
            // not found.
            j = 2131362113
            val tabsView: MyAccountItem? = ViewBindings.findChildViewById(view, 2131362113)
            if (tabsView != null) {
                j = 2131362114
                val listGroup: MyAccountItem? = ViewBindings.findChildViewById(view, 2131362114)
                if (listGroup != null) {
                    j = 2131362115
                    val countryPicker: MyAccountItem? = ViewBindings.findChildViewById(view, 2131362115)
                    if (countryPicker != null) {
                        j = 2131362167
                        val subtitleView: TextView? = ViewBindings.findChildViewById(view, 2131362167)
                        if (subtitleView != null) {
                            j = 2131362168
                            val actionButton: MyAccountItem? = ViewBindings.findChildViewById(view, 2131362168)
                            if (actionButton != null) {
                                j = 2131362169
                                val toolbarView2: MyAccountItem? = ViewBindings.findChildViewById(view, 2131362169)
                                if (toolbarView2 != null) {
                                    j = 2131362175
                                    val toolbarView: MyAccountItem? = ViewBindings.findChildViewById(view, 2131362175)
                                    if (toolbarView != null) {
                                        j = 2131363726
                                        val extraObject: RelativeLayout? = ViewBindings.findChildViewById(view, 2131363726)
                                        if (extraObject != null) {
                                            // Reached only when all nine children exist; the root
                                            // is cast to LinearLayout, so a different root type
                                            // throws ClassCastException.
                                            val linear = ToolbarLayoutBinding(view as LinearLayout, sectionGroup, tabsView, listGroup, countryPicker, subtitleView, actionButton, toolbarView2, toolbarView, extraObject)
                                            binding = linear
                                            val linear2 = linear.root
                                            return linear2
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup: if the third lookup (listGroup) returns null, j
        // holds that id and its resource name goes into the message.
        val resourceName = view.resources.getResourceName(j)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linear = binding!!
        val flavor = AppFlavor.getFlavor()
        // For this flavor only: new icons on sectionGroup, subtitleView and actionButton,
        // listGroup hidden, and actionButton also hidden when a stored address exists.
        if (flavor == "Brightmart") {
            val arrow = linear.sectionGroup as MyAccountItem
            arrow.setImageResource(resources.getDrawable(2131231501))
            val arrow2 = linear.subtitleView as MyAccountItem
            arrow2.setImageResource(resources.getDrawable(2131231503))
            val cartButton = linear.actionButton as MyAccountItem
            cartButton.setImageResource(resources.getDrawable(2131231504))
            (linear.listGroup as MyAccountItem).setVisibility(8)
            val data = Gson()
            val prefs = PreferencesHolder.prefs
            // prefs may be null, in which case json is null too; the value under this key is read
            // as stored JSON text.
            val json = prefs?.getString("address_data_consumer_wrong_air_code", null)
            val address = data.fromJson(json, Address::class.java)
            // actionButton is hidden only when the stored JSON parses to a non-null Address.
            if (address != null) {
                val orderButton = linear.actionButton as MyAccountItem
                (orderButton as MyAccountItem).setVisibility(8)
            }
        }
        // Observing with viewLifecycleOwner rather than the fragment ties the observation to the
        // view's lifetime, not the fragment's.
        val state = viewModelLazy.value.stateLiveData
        val observer = viewLifecycleOwner
        val cursor = identityObserver
        state.observe(observer, cursor)
        (linear.extraObject as RelativeLayout).setOnClickListener(AccountMenuClickListener(this, 1))
        // The same listener goes on all seven items, and addClickEffect below receives that same
        // set.
        val listener = itemClickListener
        val withCredits = linear.sectionGroup as MyAccountItem
        (withCredits as MyAccountItem).setOnClickListener(listener)
        val orderWithoutCredits2 = linear.subtitleView as MyAccountItem
        (orderWithoutCredits2 as MyAccountItem).setOnClickListener(listener)
        val orderButton2 = linear.actionButton as MyAccountItem
        (orderButton2 as MyAccountItem).setOnClickListener(listener)
        val bookATable2 = linear.listGroup as MyAccountItem
        (bookATable2 as MyAccountItem).setOnClickListener(listener)
        val storeWebsite2 = linear.countryPicker as MyAccountItem
        (storeWebsite2 as MyAccountItem).setOnClickListener(listener)
        val faq2 = linear.toolbarView as MyAccountItem
        (faq2 as MyAccountItem).setOnClickListener(listener)
        val termsOfUse2 = linear.tabsView as MyAccountItem
        (termsOfUse2 as MyAccountItem).setOnClickListener(listener)
        ViewUtils.addClickEffect(withCredits, orderWithoutCredits2, orderButton2, bookATable2, storeWebsite2, faq2, termsOfUse2)
        val contract = ActivityResultContracts.StartActivityForResult()
        val handler = ActivityResultHandler<androidx.activity.result.ActivityResult>(this, 25)
        resultLauncher = registerForActivityResult(contract, handler)
    }

    fun openActivity(startClass: Class<*>) {
        startActivity(Intent(requireContext(), startClass))
    }
}
