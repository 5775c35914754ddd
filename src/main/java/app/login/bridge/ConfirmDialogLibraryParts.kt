// Library parts moved out of ConfirmDialog.kt: the constructors and the back handling of its library modes (0 Facebook
// device login dialog, 1 Iterable in-app message dialog), which no app code constructs. Moved verbatim; left out of
// the build (src/build/excluded.txt).
package app.login.bridge

// ---- from ConfirmDialog: imports of modes 0 and 1
import androidx.fragment.app.FragmentActivity
import inapp.CloseAction
import inapp.MessageFragment
import inapp.Tracker

// ---- from ConfirmDialog: mode 1 constructor
    constructor(fragment: MessageFragment, activity: FragmentActivity, theme: Int) : super(activity, theme) {
        mode = 1
        owner = fragment
    }

// ---- from ConfirmDialog: mode 0 constructor and onBackPressed (mode 1 back handling; modes 0 and 2 close as usual)

    /**
     * The theme is fixed here. The other constructors take it from the caller or use the default.
     */
    constructor(scanfragment: ScanFragment2, activity: FragmentActivity) : super(activity, 2132018579) {
        mode = 0
        owner = scanfragment
    }

    /**
     * Only mode 1 overrides back. It records a click and a close tagged with the back-button URL,
     * then consumes the message before dismissing it. Other modes close as usual.
     */
    override fun onBackPressed() {
        when (mode) {
            1 -> {
                val fragment = owner as MessageFragment
                Tracker.instance.trackClick(fragment.messageId, "itbl://backButton")
                Tracker.instance.trackClose(
                    fragment.messageId,
                    "itbl://backButton",
                    CloseAction.BACK,
                    MessageFragment.location
                )
                // The message is consumed first, so it is marked used even if dismissing fails.
                fragment.consumeMessage()
                (owner as MessageFragment).dismissMessage()
            }
            0 -> {
                super.onBackPressed()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }
