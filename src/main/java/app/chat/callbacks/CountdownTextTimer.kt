/*
 * Shows a five-minute countdown in a TextView after a fixed description and closes the given
 * dialog when it runs out. Android's CountDownTimer calls onTick about once a second, which
 * rebuilds the whole styled text, and calls onFinish at the end, which dismisses the dialog.
 */
package app.chat.callbacks

import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as ActionDialog

// Counts down five minutes, ticking every second, and dismisses the dialog when done
class CountdownTextTimer(val description: String, val timerView: TextView, val dialog: ActionDialog):
        CountDownTimer(300000, 1000)
{
    override fun onFinish() {
        this.dialog.dismiss()
    }

    override fun onTick(millisUntilFinished: Long) {
        val minute = (millisUntilFinished / 1000) / 60
        val second = (millisUntilFinished / 1000) % 60

        val secondString: String = second.toString()
        // Minutes get a single fixed leading zero, which fits because the timer never starts above
        // five minutes; for 125000 ms left, 125 s gives minute 2 and second 5, so time reads
        // 02:05.
        var time = "0${minute}:${if(second < 10) "0" + secondString else secondString}"

        val text: String = description + " " + time
        val timeLeft = SpannableString(text)
        val color = ForegroundColorSpan(timerView.resources.getColor(2131099719, null))
        timeLeft.setSpan(color, description.length, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        timeLeft.setSpan(RelativeSizeSpan(1.125f), description.length, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        timeLeft.setSpan(StyleSpan(Typeface.BOLD), description.length, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        timerView.text = timeLeft

    }

}
