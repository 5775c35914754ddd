/*
 * Counts down 90 seconds in one-second ticks, showing the time left on the resend button and
 * re-enabling the button at the end.
 */
package app.verification

import android.os.CountDownTimer
import android.widget.Button
import android.widget.TextView
import eu.garlatra.customer.R

internal class ResendCountDownTimer(private val fragment: VerificationFragment) : CountDownTimer(
    90000,
    1000
) {

    /**
     * Restores the plain label and lets the user resend again.
     */
    override fun onFinish() {
        (fragment.binding!!.secondView as Button).setText(fragment.getString(R.string.label_resend))
        (fragment.binding!!.secondView as Button).setEnabled(true)
    }

    override fun onTick(millisUntilFinished: Long) {
        // At 75000 ms left, seconds is 75 % 60 = 15 and minutes is 1, giving 01:15; at 8000 ms it
        // gives 00:08.
        val seconds = millisUntilFinished / 1000 % 60
        val minutes = millisUntilFinished / 1000 / 60
        var secondsString = seconds.toString()
        // Pads single-digit seconds to two digits.
        if (seconds < 10) secondsString = "0$secondsString"
        val binding = fragment.binding
        (binding!!.secondView as Button)
            .setText(
                "${fragment.getString(R.string.label_resend)} 0$minutes:$secondsString"
            )
        val targetView: TextView? = fragment.binding!!.secondView as Button?
        targetView
            ?.setText(
                "${fragment.getString(R.string.label_resend)} 0$minutes:$secondsString"
            )
    }

}
