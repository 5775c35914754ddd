/*
 * Shows the chat for an order in a container screen whose header reads "chat with" the author. If
 * the intent already carries a conversation sid, the token is read from preferences and
 * ChatFragment is added at once. Otherwise the view model is asked for a token for the order id,
 * and messageObserver fills chatToken and conversationSid and then adds the fragment. Both paths
 * call showLoading first. On resume the activity cancels one posted notification, and it closes
 * with a result when ChatManager.identity matches the open fragment's conversation sid.
 */
package eu.garlatra.customer.views.activities.chat

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.chat.callbacks.ChatManager
import app.result.Result
import app.twilio.TwilioViewModel
import base.BaseViewActivity
import chat.ChatFragment
import databinding.ContainerScreenBinding
import databinding.HeaderBinding
import eu.garlatra.customer.R
import prefs.PreferencesHolder
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import eu.garlatra.customer.domain.models.TwilioChat

class ChatActivity : BaseViewActivity(9) {

    /**
     * Null until onCreate has found the container and both header children.
     */
    private var binding: ContainerScreenBinding? = null
    private val viewModel: TwilioViewModel by viewModels()
    /**
     * Taken from the author extra on the direct path and from tag_picker_name otherwise; it is
     * used only in the header title.
     */
    private var authorName: String = ""
    var conversationSid: String = ""
    /**
     * Stays -1 when the intent has no order id extra, and that -1 is what getChatPickerToken then
     * receives.
     */
    var orderId: Long = -1
    var chatToken: String = ""

    /**
     * Only Finish is handled. Its data is the order's chat (token and conversation), and the
     * fragment is added only after the token request succeeds.
     */
    private val messageObserver = Observer<Result<Exception>> {
        // Results other than Finish get no branch here.
        when (it) {
            is Result.Finish -> {
                val chat = it.data as TwilioChat
                chatToken = chat.accesstoken
                conversationSid = chat.chatID
                val title = String.format(getString(R.string.chat_with), authorName)
                (binding?.innerClHeader as HeaderBinding?)?.title?.text = title
                // The fragment is added only after chatToken and conversationSid are set, so they
                // are filled in by the time it is shown.
                showFragment(R.id.clContainer, ChatFragment())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558438, null, false)
        // Id reported when a required view is missing from the layout
        var missingId = R.id.clContainer
        val container = ViewBindingUtils.findChildViewById(view, R.id.clContainer) as FrameLayout?
        if (container != null) {
            val headerView = ViewBindingUtils.findChildViewById<View>(view, 2131364407)
            if (headerView != null) {
                var missingHeaderId = 2131362244
                val arrowView = ViewBindingUtils.findChildViewById(headerView, 2131362244) as ImageView?
                if (arrowView != null) {
                    missingHeaderId = 2131363577
                    val titleView = ViewBindingUtils.findChildViewById(headerView, 2131363577) as TextView?
                    if (titleView != null) {
                        val header = HeaderBinding(headerView as LinearLayout, arrowView, titleView, 1)
                        binding = ContainerScreenBinding(view as LinearLayout, container, header, 2)
                        setContentView(binding!!.root)

                        // Back presses close the activity directly, and the header arrow below
                        // takes the same route through onBackPressed.
                        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                            override fun handleOnBackPressed() {
                                finish()
                            }
                        })

                        orderId = intent.getLongExtra("tag_bundle_order_id", -1)
                        viewModel.callState.observe(this, messageObserver)
                        // Loading starts before the branch, on both the direct and the
                        // token-request path.
                        showLoading()

                        if (intent != null && intent.hasExtra("conversation_sid")) {
                            // On this path the token comes from the chat_token preference, not
                            // from the view model.
                            chatToken = PreferencesHolder.prefs?.getString("chat_token", null).toString()
                            conversationSid = intent.getStringExtra("conversation_sid").toString()
                            authorName = intent.getStringExtra("author").toString()
                            val headerBinding = (binding?.innerClHeader as HeaderBinding?)
                            headerBinding?.title?.text = String.format(getString(R.string.chat_with), authorName)
                            showFragment(R.id.clContainer, ChatFragment())
                        } else {
                            authorName = intent.getStringExtra("tag_picker_name").orEmpty()
                            val headerBinding = (binding?.innerClHeader as HeaderBinding?)
                            headerBinding?.title?.text = String.format(getString(R.string.chat_with), authorName)
                            // Finish on callState then runs messageObserver, which sets the token
                            // and sid and shows the fragment.
                            viewModel.getChatPickerToken(orderId)
                        }

                        (binding?.innerClHeader as HeaderBinding?)?.clickableArrow?.setOnClickListener {
                            onBackPressed()
                        }
                        return
                    }
                }
                val resourceName = headerView.resources.getResourceName(missingHeaderId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Reached only when the header view itself is absent, so the outer throw reports the
            // header's id.
            missingId = 2131364407
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        val notificationManager =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification id posted by MyFirebaseMessagingService
        notificationManager.cancel(6578)

        // The check applies only when the last opened fragment is the chat, so other fragment
        // states leave the activity open.
        if (hasFragment() && mLastOpenedFragment is ChatFragment) {
            val chatFragment = mLastOpenedFragment as ChatFragment
            if (ChatManager.identity == chatFragment.chatViewModel.conversation?.sid) {
                // Reports result code 7911 with an empty intent before closing.
                setResult(7911, Intent())
                finish()
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
