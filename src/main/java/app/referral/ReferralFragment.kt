/*
 * Shows the referral screen: it inflates the layout, checks that every required child view exists
 * and wraps them in a FormLayoutBinding. Once the view exists, it observes the view model's
 * referralState and attaches the share and copy-code click listeners. It also shows the activity's
 * loading indicator and starts the referral load on an IO coroutine. The fields below hold the
 * share text, uri, message and code that ReferralClickListener reads on click. onDestroy cancels
 * the use case so the load does not outlive the fragment.
 */
package app.referral

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import app.databinding.FormLayoutBinding
import app.fragment.CreationExtrasLambda
import app.fragment.ViewModelStoreLambda as StoreProducerLambda
import app.fragment.ViewModelFactoryLambda
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBindings as ViewLookup
import eu.garlatra.customer.R
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReferralFragment : ReferralFragmentBase() {
    /**
     * Set only in onCreateView; onViewCreated and the copy-code click both dereference it with !!,
     * so they must run after a successful onCreateView.
     */
    var binding: FormLayoutBinding? = null

    /**
     * The provider returns this fragment, so the view model is owned by the fragment itself rather
     * than its activity.
     */
    private val fragmentOwnerProvider = ReferralFragmentProvider(this, 0)
    /**
     * LazyThreadSafetyMode.NONE fits because the owner is first needed on the main thread when
     * viewModel is read.
     */
    private val referralOwnerLazy = lazy(LazyThreadSafetyMode.NONE) { fragmentOwnerProvider() as ViewModelStoreOwner }

    private val viewModelStoreLambda = StoreProducerLambda(referralOwnerLazy, 1)
    private val creationExtrasLambda = CreationExtrasLambda(referralOwnerLazy, 1)
    private val viewModelFactoryLambda = ViewModelFactoryLambda(this, referralOwnerLazy, 1)
    /**
     * Created on first read, in onViewCreated, and reused after that from the fragment's
     * ViewModelStore.
     */
    val viewModel by createViewModelLazy(
        ReferralViewModel::class,
        storeProducer = viewModelStoreLambda,
        extrasProducer = creationExtrasLambda,
        factoryProducer = viewModelFactoryLambda
    )

    val observer = ReferralObserver(this)

    var amount = 0.00
    var credit= 0.00
    var earnings = 0.00
    var title = ""
    var shareText = ""
    /**
     * Null means the share text falls back to shareMessage.
     */
    var shareUri: Uri? = null
    /** The short dynamic link built for sharing (LinkListener sets it under this name). */
    var shortLink: Uri?
        get() = shareUri
        set(value) { shareUri = value }
    var shareMessage = ""
    var referralCode = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_referral, container, false)

        // Each required child view is looked up in turn; the first one missing is reported.
        var missingId = 2131362172
        val linearLayout = ViewLookup.findChildViewById(view, 2131362172) as LinearLayout?
        if (linearLayout != null) {
            missingId = 2131362173
            val actionView = ViewLookup.findChildViewById(view, 2131362173) as Button?
            if (actionView != null) {
                missingId = 2131363421
                val walletTitle = ViewLookup.findChildViewById(view, 2131363421) as TextView?
                if (walletTitle != null) {
                    missingId = 2131363422
                    val walletCreditTitle = ViewLookup.findChildViewById(view, 2131363422) as TextView?
                    if (walletCreditTitle != null) {
                        missingId = 2131363423
                        val textWalletCash = ViewLookup.findChildViewById(view, 2131363423) as TextView?
                        if (textWalletCash != null) {
                            missingId = 2131363424
                            val textReferralCredit = ViewLookup.findChildViewById(view, 2131363424) as TextView?
                            if (textReferralCredit != null) {
                                missingId = 2131363556
                                val code = ViewLookup.findChildViewById(view, 2131363556) as TextView?
                                if (code != null) {
                                    missingId = 2131364490
                                    val separatorView = ViewLookup.findChildViewById<View>(view, 2131364490)
                                    if (separatorView != null) {
                                        // The layout root must be a RelativeLayout or this cast
                                        // throws.
                                        val root = view as RelativeLayout
                                        binding = FormLayoutBinding(root, linearLayout, actionView, walletTitle, walletCreditTitle, textWalletCash, textReferralCredit, code, separatorView)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        val book_cover_material = viewModel
        val useCase = book_cover_material.referralUseCase
        // Cancelling before super.onDestroy stops the load started in onViewCreated once the
        // fragment goes away.
        useCase.cancel()

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val observer = observer
        val null_result = viewModel.referralState
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, even if the
        // fragment lives on.
        null_result.observe(viewLifecycleOwner, observer)

        val binding = binding!!
        // 0 selects sharing and 1 selects copying the code in ReferralClickListener.
        binding.actionView.setOnClickListener(ReferralClickListener(this, 0))
        binding.linearContainer.setOnClickListener(ReferralClickListener(this, 1))

        val baseActivity = requireBaseActivity()
        // The loading indicator is shown before the load starts.
        baseActivity.showLoading()

        val dbaFunction = this.viewModel
        val callback = ReferralStateSetter(dbaFunction)
        val useCase = dbaFunction.referralUseCase
        // The scope is not tied to the fragment's lifecycle; the job is stored on the use case,
        // and onDestroy calls useCase.cancel().
        useCase.job = CoroutineScope(Dispatchers.IO).launch {
            useCase.loadReferral(callback)
        }
    }
}
