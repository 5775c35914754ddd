/*
 * Sets the backend hosts the app uses, chosen from a build tag in the launching intent. onCreate
 * inflates the form by hand. It resolves each required child view, throws a NullPointerException
 * naming any missing resource, and wraps the views in the binding. For Dev, Prod and RC it writes
 * that build type's preset hosts into shared preferences and shows a banner for three seconds. For
 * Local it hides the banner, prefills the prefix and host inputs, and attaches text-change
 * listeners. Handling of the save button is delegated to a ClickHandler.
 */
package eu.garlatra.customer.views.activities.aDevActivity

import base.BaseViewActivity
import Dc.TextChangeListener
import app.adapters.ClickHandler
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.w_2
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.backpress.BackPressHandler
import app.databinding.AccountFormBinding
import uc.BuildType
import prefs.PreferencesHolder
import java.util.Locale

class ADevActivity : BaseViewActivity(0) {

    var binding: AccountFormBinding? = null
    /**
     * Defaults to Dev. onCreate keeps this value when the intent's tag matches none of the known
     * ids.
     */
    var buildType: BuildType = BuildType.Dev

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root gets no layout params from a container until
        // setContentView attaches it.
        val rootView = layoutInflater.inflate(2131558434, null, false)
        // Builds the exception thrown when a required child is absent. The message gives the
        // resource's full name rather than the raw id.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )
        // Each lookup casts to a nullable type and throws on null, so the screen fails before the
        // binding is built if the layout lacks one of these views. A view of another type fails
        // the cast with ClassCastException instead.
        val saveButton = ViewBindings.findChildViewById(rootView, 2131361973) as Button?
            ?: throw missingView(2131361973)
        val firstInput = ViewBindings.findChildViewById(rootView, 2131363079) as CustomTextInputEditText?
            ?: throw missingView(2131363079)
        val secondInput = ViewBindings.findChildViewById(rootView, 2131363080) as CustomTextInputEditText?
            ?: throw missingView(2131363080)
        val thirdInput = ViewBindings.findChildViewById(rootView, 2131363081) as CustomTextInputEditText?
            ?: throw missingView(2131363081)
        val firstLabel = ViewBindings.findChildViewById(rootView, 2131363218) as TextView?
            ?: throw missingView(2131363218)
        val secondLabel = ViewBindings.findChildViewById(rootView, 2131363219) as TextView?
            ?: throw missingView(2131363219)
        val thirdLabel = ViewBindings.findChildViewById(rootView, 2131363220) as TextView?
            ?: throw missingView(2131363220)
        val firstLayout = ViewBindings.findChildViewById(rootView, 2131363609) as LinearLayout?
            ?: throw missingView(2131363609)
        val secondLayout = ViewBindings.findChildViewById(rootView, 2131363633) as LinearLayout?
            ?: throw missingView(2131363633)
        val modeSwitch = ViewBindings.findChildViewById(rootView, 2131364283) as SwitchMaterial?
            ?: throw missingView(2131364283)
        // The inflated root must be a LinearLayout, otherwise this cast throws ClassCastException.
        binding = AccountFormBinding(
            rootView as LinearLayout, saveButton, firstInput, secondInput, thirdInput,
            firstLabel, secondLabel, thirdLabel, firstLayout, secondLayout, modeSwitch
        )
        // binding was assigned on the line above, so the non-null assertion cannot fail here.
        setContentView(binding!!.root)

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 3))

        // A missing extra gives null, and toString turns it into the text "null", which matches no
        // case below.
        val tagId = intent.getStringExtra("tag_dev_build_id").toString()
        // Example: "id_rc_build" selects RC. "null" or any other unknown tag leaves buildType at
        // Dev, so it also takes the preset path below. Only "id_local_build" reaches the input
        // path.
        buildType = when(tagId) {
            "id_dev_build" -> BuildType.Dev
            "id_prod_build" -> BuildType.Prod
            "id_rc_build" -> BuildType.RC
            "id_local_build" -> BuildType.Local
            else -> buildType
        }
        // Locale.US keeps the title's formatting independent of the device locale.
        binding?.titleText?.text = String.format(Locale.US, getString(R.string.ad_ld_title), buildType.displayName)

        // Preset builds store their own hosts; any other build takes them from the inputs
        if (buildType == BuildType.Dev || buildType == BuildType.Prod || buildType == BuildType.RC) {
            // The preset hosts come from the build type itself, not from the form.
            val savedHostName = buildType.baseHost
            val savedIdentityHost = buildType.identityHost

            // Each write opens its own editor and uses apply, which persists asynchronously. If
            // prefs is null, the safe calls skip the write and nothing is stored.
            PreferencesHolder.prefs?.edit()?.putString("pref_dev_host", savedHostName)?.apply()
            PreferencesHolder.prefs?.edit()?.putString("pref_dev_identity_host", savedIdentityHost)?.apply()
            // The prefix flag is stored as the string "true", not as a boolean preference, so
            // reading it with getBoolean would throw ClassCastException.
            PreferencesHolder.prefs?.edit()?.putString("pref_dev_host_PREFIX", true.toString())?.apply()

            // Only the preset path shows the banner; the input path hides it instead.
            showTemporaryBanner()
        } else {
            (binding?.bannerLayout as LinearLayout?)?.visibility = View.GONE

            (binding?.prefixInput as CustomTextInputEditText?)?.setInputText(getString(R.string.ad_ld_qa))
            (binding?.hostInput as CustomTextInputEditText?)?.setInputText(getString(R.string.ad_ld_https))
            (binding?.identityHostInput as CustomTextInputEditText?)?.setInputText(getString(R.string.ad_ld_https))

            (binding?.hostInput as CustomTextInputEditText?)?.setOnTextChangeListener(TextChangeListener(this, 0))
            (binding?.identityHostInput as CustomTextInputEditText?)?.setOnTextChangeListener(TextChangeListener(this, 1))
            (binding?.prefixInput as CustomTextInputEditText?)?.setOnTextChangeListener(TextChangeListener(this, 2))
        }

        (binding?.saveButton as Button?)?.setOnClickListener(ClickHandler(this, 12))

    }

    /**
     * Makes the banner visible, then schedules the w_2 runnable for later.
     */
    fun showTemporaryBanner() {
        (binding?.bannerLayout as LinearLayout?)?.visibility = View.VISIBLE

        // The handler is bound to the main looper, so the runnable runs on the UI thread after
        // 3000 milliseconds.
        Handler(Looper.getMainLooper()).postDelayed(w_2(this, 11), 3000)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
