package eu.garlatra.customer.views.activities.forceUpdate

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.r1_2
import appupdate.AppUpdateLauncher
import appupdate.CoroutineLauncher
import app.backpress.BackPressHandler
import bindings.ViewLookup
import app.dispatch.TaggedCallback
import component.ComponentBuilder
import holder.ScanContract
import app.databinding.RecyclerBinding
import eu.garlatra.customer.views.customviews.ToolbarBack
import app.forceupdate.ForceUpdateClickListener
import app.forceupdate.ForceUpdateResultListener
import app.ui.DispatchLambda
import inflation.ViewInflater
import listeners.SuccessForwarder
import module.ContextModule
import provider.ManagerProvider
import base.BaseViewActivity

class ForceUpdateActivity : BaseViewActivity(24) {

    private var isSuggestedUpdate = false
    private lateinit var mUpdateManager: AppUpdateLauncher
    private var binding: RecyclerBinding? = null
    private val updateRequestCode = 235

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views; a missing required view is reported by its resource name
        val view = layoutInflater.inflate(2131558453, null, false)
        // Tracks which view lookup is in progress, so the exception below names the first required
        // view that was not found.
        var missingViewId = 2131362395
        val button = ViewLookup.findView(view, 2131362395) as Button?
        if (button != null) {
            missingViewId = 2131363357
            val messageView = ViewLookup.findView(view, 2131363357) as TextView?
            if (messageView != null) {
                missingViewId = 2131364378
                val toolbar = ViewLookup.findView(view, 2131364378) as ToolbarBack?
                if (toolbar != null) {
                    binding = RecyclerBinding(view as LinearLayout, button, messageView, toolbar, 2)
                    setContentView(binding!!.linearRoot())

                    this.onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 22))

                    // The launcher returned here is not kept, so this registration is never used
                    // to launch anything from this activity.
                    registerForActivityResult(ScanContract(), ForceUpdateResultListener())

                    // A suggested update may be dismissed; otherwise the toolbar's back control is
                    // hidden and the user can only proceed through the update button.
                    isSuggestedUpdate = intent.getBooleanExtra("IS_SUGGESTED_UPDATE", false)
                    if (isSuggestedUpdate) {
                        (binding?.extra as ToolbarBack?)?.setOnBackPressListener(ForceUpdateClickListener(this, 1))
                    } else {
                        (binding?.extra as ToolbarBack?)?.binding?.viewB?.visibility = View.GONE
                    }

                    // Lazily creates the shared component that provides the update manager
                    val component: r1_2 = synchronized(CoroutineLauncher::class.java) {
                        // The check runs inside the lock so that concurrent callers build the
                        // shared component only once.
                        if (CoroutineLauncher.instance == null) {
                            val builder = ComponentBuilder(null as ViewInflater?)
                            // The application context is preferred so the cached component does
                            // not hold on to this activity; the activity is used only when that
                            // context is null.
                            builder.contextModule = ContextModule(applicationContext ?: this)
                            CoroutineLauncher.instance = builder.build()
                        }
                        CoroutineLauncher.instance
                    }
                    mUpdateManager = (component.g as ManagerProvider).get() as AppUpdateLauncher

                    checkForUpdate()

                    (binding?.viewC as Button?)?.setOnClickListener(ForceUpdateClickListener(this, 0))
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    fun checkForUpdate() {
        // Success and failure listeners are attached to two separate requestInfo calls, so the
        // failure callback observes a different request from the one whose result is handled.
        val task = mUpdateManager.requestInfo()
        task.addOnSuccessListener(SuccessForwarder(DispatchLambda(this, 12), 8))
        mUpdateManager.requestInfo().addOnFailureListener(TaggedCallback(19))
    }

    companion object {
        const val UNSET_CODE = 0
    }
}
