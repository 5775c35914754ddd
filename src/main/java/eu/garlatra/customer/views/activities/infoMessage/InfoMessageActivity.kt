/*
 * Shows a titled message screen. onCreate binds a message view and a back toolbar, takes the title
 * and message from the intent extras, and looks up the device's NFC adapter. NFC reader mode is
 * enabled in onResume with the activity as its callback and disabled in onPause, so tags can be
 * read only while the screen is in the foreground. On devices without NFC the adapter is null, and
 * both steps are skipped.
 */
package eu.garlatra.customer.views.activities.infoMessage

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity
import androidx.viewbinding.ViewBindings
import app.adapters.ClickHandler
import app.databinding.ConditionalLayoutBinding
import eu.garlatra.customer.views.customviews.ToolbarBack
import app.observers.ViewUtils

class InfoMessageActivity : BaseActivity(), NfcAdapter.ReaderCallback {
    private var nfcAdapter: NfcAdapter? = null

    private var infoTitle: String? = null
    private var infoMessage: String? = null
    private var binding: ConditionalLayoutBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout's views; a missing required view is reported by its resource name
        val view = layoutInflater.inflate(2131558455, null, false)
        // missingViewId follows each lookup, so the exception names whichever view was absent.
        var missingViewId = 2131363240
        val messageView = ViewBindings.findChildViewById(view, 2131363240) as TextView?
        if (messageView != null) {
            missingViewId = 2131364397
            val toolbar = ViewBindings.findChildViewById(view, 2131364397) as ToolbarBack?
            if (toolbar != null) {
                binding = ConditionalLayoutBinding(view as LinearLayout, messageView, toolbar, 3)
                setContentView(binding!!.linearRoot())

                // The extras are optional. Without them both fields stay null, the toolbar gets a
                // null title, and the message view is left untouched.
                intent?.extras?.let {
                    infoTitle = it.getString("tag_info_title")
                    infoMessage = it.getString("tag_info_message")
                }

                (binding?.extra as ToolbarBack?)?.title = infoTitle

                // The local copy lets the null check smart-cast, which a mutable property would
                // not allow.
                val message = infoMessage
                if (message != null) {
                    (binding?.view as TextView?)?.let { ViewUtils.showText(it, message) }
                }

                // Null when the device has no NFC hardware.
                nfcAdapter = NfcAdapter.getDefaultAdapter(this)

                (binding?.extra as ToolbarBack?)?.setOnClickListener(ClickHandler(this, 28))
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    override fun onPause() {
        super.onPause()
        // Pairs with enableReaderMode in onResume, because reader mode is meant to be on only
        // while the activity is in the foreground.
        nfcAdapter?.disableReaderMode(this)
    }

    override fun onResume() {
        super.onResume()
        if (nfcAdapter != null) {
            val options = Bundle()
            // The delay is in milliseconds, so the platform checks every 250 ms whether a tag is
            // still in range.
            options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 250)

            // Enable ReaderMode for all types of card and disable platform sounds
            // the option NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK is NOT set
            nfcAdapter?.enableReaderMode(
                    this, this,
                    NfcAdapter.FLAG_READER_NFC_A or
                            NfcAdapter.FLAG_READER_NFC_B or
                            NfcAdapter.FLAG_READER_NFC_F or
                            NfcAdapter.FLAG_READER_NFC_V or
                            NfcAdapter.FLAG_READER_NFC_BARCODE or
                            NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
                    options)
        }
    }

    override fun onTagDiscovered(tag: Tag?) {}

    companion object {
        const val UNSET_CODE = 0
    }

}
