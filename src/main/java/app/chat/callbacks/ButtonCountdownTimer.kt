/*
 * Countdown with two uses. For a ButtonCooldown it shows the remaining mm:ss after the base text
 * each second, then re-enables the button and removes the stored cooldown keys. For the
 * application object it copies the remaining milliseconds into startTime on each tick and sets it
 * to 0 when it finishes. The constructor decides which case applies.
 */
package app.chat.callbacks

import android.os.CountDownTimer
import eu.garlatra.customer.GarlatraApplication

class ButtonCountdownTimer: CountDownTimer {
    /**
     * A 30-second countdown with 1-second ticks; when it finishes it also sets disabled back to
     * false.
     */
    constructor(buttonCountdown: ButtonCooldown) : super(30000, 1000) {
        this.buttonCountdown = buttonCountdown
        this.application = null
        this.isGarlatraApplication = false
        this.resetsDisabledFlag = true
    }

    /**
     * Used to resume a cooldown with the time left; when it finishes it leaves disabled unchanged.
     */
    constructor(duration: Long, buttonCountdown: ButtonCooldown, interval: Long) : super(duration, interval) {
        this.buttonCountdown = buttonCountdown
        this.application = null
        this.isGarlatraApplication = false
        this.resetsDisabledFlag = false
    }

    /**
     * A 60-second countdown that only writes to the application's startTime.
     */
    constructor(application: GarlatraApplication) : super(60000, 1000) {
        this.application = application
        this.buttonCountdown = null
        this.isGarlatraApplication = true
        this.resetsDisabledFlag = false
    }

    private var buttonCountdown: ButtonCooldown?
    private var application: GarlatraApplication?
    private var isGarlatraApplication: Boolean
    // Only the default 30 second timer also resets ButtonCooldown.disabled when it finishes
    private var resetsDisabledFlag: Boolean

        override fun onFinish() {
            if (isGarlatraApplication) {
                application!!.startTime = 0L
            } else if (resetsDisabledFlag) {
                buttonCountdown!!.disabled = false
                buttonCountdown!!.button.isEnabled = true
                buttonCountdown!!.button.text = buttonCountdown!!.baseText
                ButtonCooldown.clearDisabledState()
            } else {
                buttonCountdown!!.button.isEnabled = true
                buttonCountdown!!.button.text =  buttonCountdown!!.baseText
                ButtonCooldown.clearDisabledState()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            if (isGarlatraApplication) {
                application!!.startTime = millisUntilFinished
            } else {
                // Example: 75400 ms left gives 75 seconds, shown as "01:15".
                val minutes: String = java.lang.String.format(
                    "%02d:%02d",
                    (millisUntilFinished / 1000) / 60,
                    (millisUntilFinished / 1000) % 60
                )
                buttonCountdown!!.button.text = buttonCountdown!!.baseText + " " + minutes
            }

        }

}
