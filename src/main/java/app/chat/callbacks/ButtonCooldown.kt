/*
 * Restores and runs a 30-second cooldown on a button across app restarts. On creation it reads the
 * stored disabled flag and start time from preferences. If the 30 seconds have not run out, it
 * disables the button and starts a ButtonCountdownTimer for the time left. Otherwise it re-enables
 * the button and removes both stored keys.
 */
package app.chat.callbacks

import android.widget.Button
import androidx.core.content.edit
import prefs.PreferencesHolder

class ButtonCooldown(val button: Button, val baseText: String) {
    var disabled = false
    var disabledAt: Long = 0
    /**
     * The count is kept as a string in preferences; a stored value that is not a number makes
     * toInt throw during construction.
     */
    var tapCount: Int = PreferencesHolder.prefs?.getString("tap_count","0")?.toInt() ?: 0

    /** When the scanner was last tapped (the main screen's NFC handler reads it under this name). */
    var lastTapTime: Long
        get() = disabledAt
        set(value) { disabledAt = value }

    /**
     * Without this name, the setter of isDisabled would become setDisabled on the JVM. That would
     * clash with the setter of the disabled property.
     */
    @set:JvmName("setIsDisabled")
    var isDisabled: Boolean
        get() = disabled
        set(value) { disabled = value }

    init {
        val isDisabled = PreferencesHolder.prefs?.getString("is_button_disabled","false").toBoolean()
        val disableTime = PreferencesHolder.prefs?.getString("button_disabled_time","0")?.toLong() ?: 0L

        if (isDisabled) {
            // For example, a stored time 12000 ms in the past leaves 18000 ms, so an 18-second
            // countdown runs with one tick per second.
            val remainingDisableTime = 30000L - (System.currentTimeMillis() - disableTime)
            if (remainingDisableTime > 0) {
                disableButton(remainingDisableTime)
            } else {
                button.isEnabled = true
                button.text = baseText
                clearDisabledState()
            }
        }
    }

    private fun disableButton(remainingDisableTime: Long) {
        button.isEnabled = false
        ButtonCountdownTimer(remainingDisableTime, this, 1000).start()
    }

    companion object {
        /** The taps have not been counted for five minutes: the stored disabled state is cleared too. */
        fun onTapCountReset() = clearDisabledState()

        /**
         * Removes only the flag and the time; tap_count is left as it is.
         */
        fun clearDisabledState() {
            PreferencesHolder.prefs?.edit {
                remove("is_button_disabled")
            }
            PreferencesHolder.prefs?.edit {
                remove("button_disabled_time")
            }
        }
    }
}
