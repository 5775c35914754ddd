/*
 * Shows the rewards screen. onCreate inflates the layout, binds every required child view into a
 * TelmeNiaRewardsBinding, registers the view model's loading-state observer, starts fetchRewards
 * and wires the toolbar and buttons to click listeners. The join buttons, their labels and the
 * hint views depend on two inputs: the hasRewards flag and whether the app's notifications are
 * enabled. toggleMemberViews, updateLabels and updateVisibility apply them, in that order, from
 * both onResume and showContent. showContent then also chooses between the my-rewards panel and
 * the available-rewards scroll view, and every view method does nothing while binding is still
 * null.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import base.BaseViewActivity
import app.observers.ResultObserver
import app.observers.ViewUtils
import app.databinding.TelmeNiaRewardsBinding
import eu.garlatra.customer.views.customviews.ToolbarBack
import app.rewards.TelmeNiaRewardsClickListener
import app.rewards.TelmeNiaRewardsViewModel
import androidx.viewbinding.ViewBindings

class TelmeNiaRewardsActivity : BaseViewActivity(21) {

    /**
     * Obtained lazily through the activity-scoped viewModels delegate, so one instance is kept
     * across configuration changes; onCreate calls fetchRewards on it each time the activity is
     * created.
     */
    val viewModel by viewModels<TelmeNiaRewardsViewModel>()
    /**
     * Null until onCreate has bound all views; every method below reaches views through
     * binding?.run, so calls made before binding is set change nothing.
     */
    var binding: TelmeNiaRewardsBinding? = null

    // Observer for loading states
    val stateObserver = ResultObserver(this, 8)

    /**
     * Read by toggleMemberViews and updateVisibility; it starts false, so until it is set the
     * non-member button btnJoinTelmeNiaView is the join button shown.
     */
    var hasRewards: Boolean = false

    /**
     * Refreshes button and hint state before switching panels: true shows rlMyRewardsUI and hides
     * scvAvailableRewardsView, false does the opposite, and llAvailableRewards is set GONE in both
     * branches.
     */
    fun showContent(rewardsAvailable: Boolean) {
        binding?.run {
            toggleMemberViews()
            updateLabels()
            updateVisibility()
            if (rewardsAvailable) {
                rlMyRewardsUI.visibility = View.VISIBLE
                scvAvailableRewardsView.visibility = View.GONE
                llAvailableRewards.visibility = View.GONE
            } else {
                rlMyRewardsUI.visibility = View.GONE
                scvAvailableRewardsView.visibility = View.VISIBLE
                llAvailableRewards.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558479, null, false)
        // Holds the id being looked up at each step, so when a lookup returns null the exception
        // after the block names exactly that resource.
        var id = 2131362031
        // Binds each child view by id; the first missing one ends in the exception below
        run missingId@{
            // Each return@missingId leaves only the labelled run block, not onCreate; the
            // successful path leaves through the explicit return at the end of the block instead.
            val btnJoinTelmeNia = ViewBindings.findChildViewById(view, 2131362031) as Button? ?: return@missingId
            id = 2131362032
            val btnJoinTelmeNiaView = ViewBindings.findChildViewById(view, 2131362032) as Button? ?: return@missingId
            id = 2131362033
            val btnSeeRewards = ViewBindings.findChildViewById(view, 2131362033) as Button? ?: return@missingId
            id = 2131362913
            // These two layouts must exist for binding to succeed but are neither kept nor passed
            // to the binding.
            ViewBindings.findChildViewById(view, 2131362913) as LinearLayout? ?: return@missingId
            id = 2131362914
            ViewBindings.findChildViewById(view, 2131362914) as LinearLayout? ?: return@missingId
            id = 2131363258
            val niv = ViewBindings.findChildViewById(view, 2131363258) as TextView? ?: return@missingId
            id = 2131363259
            val tvRewardsHint = ViewBindings.findChildViewById(view, 2131363259) as TextView? ?: return@missingId
            id = 2131363261
            val textView3 = ViewBindings.findChildViewById(view, 2131363261) as TextView? ?: return@missingId
            id = 2131363262
            val textView4 = ViewBindings.findChildViewById(view, 2131363262) as TextView? ?: return@missingId
            id = 2131363263
            val textView5 = ViewBindings.findChildViewById(view, 2131363263) as TextView? ?: return@missingId
            id = 2131363264
            val textView6 = ViewBindings.findChildViewById(view, 2131363264) as TextView? ?: return@missingId
            id = 2131363265
            val textView7 = ViewBindings.findChildViewById(view, 2131363265) as TextView? ?: return@missingId
            id = 2131363266
            val btnJoinNow = ViewBindings.findChildViewById(view, 2131363266) as TextView? ?: return@missingId
            id = 2131363267
            val textView9 = ViewBindings.findChildViewById(view, 2131363267) as TextView? ?: return@missingId
            id = 2131363268
            val textView10 = ViewBindings.findChildViewById(view, 2131363268) as TextView? ?: return@missingId
            id = 2131363269
            val textView11 = ViewBindings.findChildViewById(view, 2131363269) as TextView? ?: return@missingId
            id = 2131363270
            val textView12 = ViewBindings.findChildViewById(view, 2131363270) as TextView? ?: return@missingId
            id = 2131363271
            val textView13 = ViewBindings.findChildViewById(view, 2131363271) as TextView? ?: return@missingId
            id = 2131363626
            val rlMyRewardsUI = ViewBindings.findChildViewById(view, 2131363626) as LinearLayout? ?: return@missingId
            id = 2131363627
            val scvAvailableRewardsView = ViewBindings.findChildViewById(view, 2131363627) as ScrollView? ?: return@missingId
            id = 2131363628
            val llAvailableRewards = ViewBindings.findChildViewById(view, 2131363628) as LinearLayout? ?: return@missingId
            id = 2131364392
            val toolBack = ViewBindings.findChildViewById(view, 2131364392) as ToolbarBack? ?: return@missingId

            // The layout root is cast to LinearLayout; a root of another type fails here with a
            // ClassCastException rather than with the missing-view exception.
            val root = view as LinearLayout
            binding = TelmeNiaRewardsBinding(
                root, btnJoinTelmeNia, btnJoinTelmeNiaView, btnSeeRewards,
                niv, tvRewardsHint, textView3, textView4, textView5,
                textView6, textView7, btnJoinNow, textView9, textView10,
                textView11, textView12, textView13, rlMyRewardsUI, scvAvailableRewardsView,
                llAvailableRewards, toolBack
            )
            setContentView(root)

            // Registered with this activity as lifecycle owner before fetchRewards is started, so
            // loading states produced by that fetch reach stateObserver.
            viewModel.loadingState.observe(this, stateObserver)

            showLoading()
            viewModel.fetchRewards()
            binding?.run {
                // All five controls share one listener class and differ only in the integer passed
                // with the activity: 0 for the toolbar back action, then 1 to 4 for
                // btnJoinTelmeNiaView, btnJoinTelmeNia, btnJoinNow and btnSeeRewards.
                toolBack.setOnBackPressListener(TelmeNiaRewardsClickListener(this@TelmeNiaRewardsActivity, 0))
                btnJoinTelmeNiaView.setOnClickListener(TelmeNiaRewardsClickListener(this@TelmeNiaRewardsActivity, 1))
                btnJoinTelmeNia.setOnClickListener(TelmeNiaRewardsClickListener(this@TelmeNiaRewardsActivity, 2))
                btnJoinNow.setOnClickListener(TelmeNiaRewardsClickListener(this@TelmeNiaRewardsActivity, 3))
                btnSeeRewards.setOnClickListener(TelmeNiaRewardsClickListener(this@TelmeNiaRewardsActivity, 4))
                ViewUtils.addClickEffect(btnJoinTelmeNiaView, btnJoinTelmeNia, btnSeeRewards)
            }
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // The notification setting can change while the activity is in the background, so labels
        // and visibility are recomputed on every resume instead of only after loading.
        toggleMemberViews()
        updateLabels()
        updateVisibility()
    }

    /**
     * With notifications enabled, tvRewardsHint and niv are hidden. Otherwise this method only
     * makes views visible and never hides them, with hasRewards choosing the pair. For example,
     * notifications off and hasRewards false shows btnJoinTelmeNiaView and niv and leaves
     * tvRewardsHint as it was. Because showContent and onResume call this after toggleMemberViews,
     * these VISIBLE settings override what the toggle chose.
     */
    fun updateVisibility() {
        binding?.run {
            // Queried on each call rather than cached, so the result follows the current system
            // setting.
            val notificationsEnabled = NotificationManagerCompat.from(this@TelmeNiaRewardsActivity).areNotificationsEnabled()
            if (notificationsEnabled) {
                tvRewardsHint.visibility = View.GONE
                niv.visibility = View.GONE
            } else {
                if (hasRewards) {
                    tvRewardsHint.visibility = View.VISIBLE
                    btnJoinTelmeNia.visibility = View.VISIBLE
                } else {
                    btnJoinTelmeNiaView.visibility = View.VISIBLE
                    niv.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Both join buttons always receive the same text, chosen only by whether notifications are
     * enabled and not by hasRewards.
     */
    fun updateLabels() {
        val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (notificationsEnabled) {
            binding?.run {
                btnJoinTelmeNia.text = getString(2131952741)
                btnJoinTelmeNiaView.text = getString(2131952741)
            }
        } else {
            binding?.run {
                btnJoinTelmeNia.text = getString(2131952531)
                btnJoinTelmeNiaView.text = getString(2131952531)
            }
        }
    }

    /**
     * Members see only btnJoinTelmeNia and non-members see only btnJoinTelmeNiaView, so exactly
     * one of the two is visible after this runs.
     */
    fun toggleMemberViews() {
        if (hasRewards) {
            binding?.run {
                btnJoinTelmeNia.visibility = View.VISIBLE
                btnJoinTelmeNiaView.visibility = View.GONE
            }
        } else {
            binding?.run {
                btnJoinTelmeNia.visibility = View.GONE
                btnJoinTelmeNiaView.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
