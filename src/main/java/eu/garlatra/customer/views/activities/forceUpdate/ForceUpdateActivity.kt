/*
 * Shows an update screen. onCreate binds a layout holding a button, a message view and a back
 * toolbar, then asks the Play Core update manager for update info through checkForUpdate. The
 * IS_SUGGESTED_UPDATE extra decides what happens to the toolbar: when it is true, a click listener
 * is attached to it, and when it is not, part of the toolbar is hidden. mUpdateManager is lateinit
 * and is assigned in onCreate, so checkForUpdate must not run before that assignment.
 */
package eu.garlatra.customer.views.activities.forceUpdate

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.backpress.BackPressHandler
import androidx.viewbinding.ViewBindings
import app.dispatch.TaggedCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.databinding.RecyclerBinding
import eu.garlatra.customer.views.customviews.ToolbarBack
import app.forceupdate.ForceUpdateClickListener
import app.forceupdate.ForceUpdateResultListener
import app.ui.DispatchLambda
import listeners.SuccessForwarder
import base.BaseViewActivity

class ForceUpdateActivity : BaseViewActivity(24) {

    /**
     * Read from the intent in onCreate, and false when the extra is absent.
     */
    var isSuggestedUpdate = false
    lateinit var mUpdateManager: AppUpdateManager
    var binding: RecyclerBinding? = null
    val updateRequestCode = 235

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views; a missing required view is reported by its resource name
        val view = layoutInflater.inflate(2131558453, null, false)
        // missingViewId is moved to each view's ID just before that view is looked up, so a null
        // lookup names the right view. For example, if the button is found but the message view is
        // not, the exception reports the message view's ID.
        var missingViewId = 2131362395
        val button = ViewBindings.findChildViewById(view, 2131362395) as Button?
        if (button != null) {
            missingViewId = 2131363357
            val messageView = ViewBindings.findChildViewById(view, 2131363357) as TextView?
            if (messageView != null) {
                missingViewId = 2131364378
                val toolbar = ViewBindings.findChildViewById(view, 2131364378) as ToolbarBack?
                if (toolbar != null) {
                    binding = RecyclerBinding(view as LinearLayout, button, messageView, toolbar, 2)
                    setContentView(binding!!.linearRoot())

                    this.onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 22))

                    registerForActivityResult(StartActivityForResult(), ForceUpdateResultListener())

                    isSuggestedUpdate = intent.getBooleanExtra("IS_SUGGESTED_UPDATE", false)
                    // When true, the toolbar gets a back-press listener. Otherwise the toolbar
                    // binding's viewB is set to GONE.
                    if (isSuggestedUpdate) {
                        (binding?.extra as ToolbarBack?)?.setOnBackPressListener(ForceUpdateClickListener(this, 1))
                    } else {
                        (binding?.extra as ToolbarBack?)?.binding?.viewB?.visibility = View.GONE
                    }

                    // The application context is preferred so the update manager does not hold on
                    // to this activity; the activity is used only when that context is null.
                    mUpdateManager = AppUpdateManagerFactory.create(applicationContext ?: this)

                    // Must come after the manager is created above, because reading mUpdateManager
                    // first would throw the lateinit uninitialized exception.
                    checkForUpdate()

                    (binding?.viewC as Button?)?.setOnClickListener(ForceUpdateClickListener(this, 0))
                    return
                }
            }
        }
        // Reached only when one of the three lookups returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    fun checkForUpdate() {
        // appUpdateInfo is a Play Core Task, and its listeners run when the query completes. The
        // success result goes to SuccessForwarder, and failure goes to the TaggedCallback
        // listener.
        val task = mUpdateManager.appUpdateInfo
        task.addOnSuccessListener(SuccessForwarder(DispatchLambda(this, 12), 8))
        mUpdateManager.appUpdateInfo.addOnFailureListener(TaggedCallback(19))
    }

    companion object {
        const val UNSET_CODE = 0
    }
}
