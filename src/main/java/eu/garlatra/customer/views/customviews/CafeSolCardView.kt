/*
 * Shows an eight-slot stamp card. showStep stores the stamp count, redraws every slot from
 * scratch, sets the counter text and can animate the newest stamp. Flags for slots one to seven
 * remember which pop-in has already played, so repeating the same step does not replay it. An
 * animated step eight clears those flags for the next card. playStampAnimation reads the stored
 * step to pick the next slot's Lottie view, and the counter text also acts as a clickable message
 * button.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import app.databinding.CafeSolCardBinding
import app.observers.ViewUtils
import eu.garlatra.customer.R
import java.util.Locale

class CafeSolCardView(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs) {
    /**
     * Inflating with attachToRoot true adds the card layout as this view's child, and every method
     * below works through these bound views.
     */
    private val binding = CafeSolCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This is the stamp count last passed to showStep, 0 to 8 in normal use. Assigning it directly
     * changes neither the slots nor the text, but playStampAnimation still reads it.
     */
    var step = DEFAULT_STEP

    /**
     * Picks the message from the stored step: 0 gives the help text, 7 the unlock text, 8 an empty
     * string, and any other value a remaining-stamps message.
     */
    private fun updateCounterText() {
        when (step) {
            DEFAULT_STEP -> binding.counterText?.text = context.getString(R.string.cen_help_text)
            7 -> binding.counterText?.text = context.getString(R.string.cen_unlock_text)
            8 -> binding.counterText?.text = ""
            else -> {
                // The count left is 8 minus step, passed as a string; for example, step 5 fills
                // the message with "3". A fixed US locale keeps the formatting independent of the
                // device locale.
                val text = String.format(Locale.US, context.getString(R.string.more_stamps_text), (8 - step).toString())
                binding.counterText?.text = text
            }
        }
    }

    /**
     * Redraws the card for the given stamp count. With animate true, the newest slot pops in and
     * plays its Lottie only the first time that step is shown since the last reset. With animate
     * false, no animation plays and no flag changes.
     */
    fun showStep(step: Int, animate: Boolean) {
        // This is stored before updateCounterText runs, because that method reads the field and
        // not a parameter.
        this.step = step
        // Every slot is reset to the empty shape first, so moving to a lower step empties the
        // higher slots; going from 5 to 2, for example, leaves slots 3 to 5 empty again.
        binding.imgCustomCafeSol1?.setImageResource(R.drawable.shape_rounded_20)
        binding.imgCustomCafeSol2?.setImageResource(R.drawable.shape_rounded_20)
        binding.imgCustomCafeSol3?.setImageResource(R.drawable.shape_rounded_20)
        binding.imgCustomCafeSol4?.setImageResource(R.drawable.shape_rounded_20)
        binding.imgCustomCafeSol5?.setImageResource(R.drawable.shape_rounded_20)
        binding.imgCustomCafeSol6?.setImageResource(R.drawable.shape_rounded_20)
        binding.imgCustomCafeSol7?.setImageResource(R.drawable.shape_rounded_20)
        binding.imgCustomCafeSol8?.setImageResource(R.drawable.shape_rounded_20)

        updateCounterText()
        binding.apply {
            // Each branch fills slots 1 through step. A step of 0, or any value outside 1 to 8,
            // matches no branch and leaves all slots empty.
            when (step) {
                1 -> {
                    imgCustomCafeSol1.setImageResource(R.drawable.top_10)
                    // The flag stops a second showStep(1, true) from replaying the pop-in, and
                    // steps 2 to 7 follow the same pattern.
                    if (!step1Shown && animate) {
                        imgCustomCafeSol1.popIn()
                        // Nothing in this class sets the Lottie view back to hidden after it
                        // plays.
                        lottie1.visibility = View.VISIBLE
                        lottie1.playAnimation()
                        step1Shown = true
                    }
                }
                2 -> {
                    imgCustomCafeSol1.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol2.setImageResource(R.drawable.top_10)
                    if (!step2Shown && animate) {
                        imgCustomCafeSol2.popIn()
                        lottie2.visibility = View.VISIBLE
                        lottie2.playAnimation()
                        step2Shown = true
                    }
                }
                3 -> {
                    imgCustomCafeSol1.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol2.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol3.setImageResource(R.drawable.top_10)
                    if (!step3Shown && animate) {
                        imgCustomCafeSol3.popIn()
                        lottie3.visibility = View.VISIBLE
                        lottie3.playAnimation()
                        step3Shown = true
                    }
                }
                4 -> {
                    imgCustomCafeSol1.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol2.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol3.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol4.setImageResource(R.drawable.top_10)
                    if (!step4Shown && animate) {
                        imgCustomCafeSol4.popIn()
                        lottie4.visibility = View.VISIBLE
                        lottie4.playAnimation()
                        step4Shown = true
                    }
                }
                5 -> {
                    imgCustomCafeSol1.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol2.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol3.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol4.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol5.setImageResource(R.drawable.top_10)
                    if (!step5Shown && animate) {
                        imgCustomCafeSol5.popIn()
                        lottie5.visibility = View.VISIBLE
                        lottie5.playAnimation()
                        step5Shown = true
                    }
                }
                6 -> {
                    imgCustomCafeSol1.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol2.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol3.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol4.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol5.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol6.setImageResource(R.drawable.top_10)
                    if (!step6Shown && animate) {
                        imgCustomCafeSol6.popIn()
                        lottie6.visibility = View.VISIBLE
                        lottie6.playAnimation()
                        step6Shown = true
                    }
                }
                7 -> {
                    imgCustomCafeSol1.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol2.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol3.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol4.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol5.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol6.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol7.setImageResource(R.drawable.top_10)
                    if (!step7Shown && animate) {
                        imgCustomCafeSol7.popIn()
                        lottie7.visibility = View.VISIBLE
                        lottie7.playAnimation()
                        step7Shown = true
                    }
                }
                8 -> {
                    imgCustomCafeSol1.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol2.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol3.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol4.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol5.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol6.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol7.setImageResource(R.drawable.top_10)
                    imgCustomCafeSol8.setImageResource(R.drawable.top_10)
                    // Step 8 has no flag of its own, so it animates on every call with animate
                    // true. That call also clears the seven flags so the next card's stamps
                    // animate again; with animate false the flags are left as they were.
                    if (animate) {
                        imgCustomCafeSol8.popIn()
                        lottie8.visibility = View.VISIBLE
                        lottie8.playAnimation()
                        step1Shown = false
                        step2Shown = false
                        step3Shown = false
                        step4Shown = false
                        step5Shown = false
                        step6Shown = false
                        step7Shown = false
                    }
                }
            }
        }
    }

    /**
     * Plays the stamp animation on the slot the sticker just scanned fills (the one after the
     * current step; after a full card, the first). The next showStep draws the slot itself.
     */
    fun playStampAnimation() {
        // The next slot is step modulo 8 plus 1: step 3 gives slot 4, and steps 0 and 8 both give
        // slot 1.
        val lottie = when (step % 8 + 1) {
            1 -> binding.lottie1
            2 -> binding.lottie2
            3 -> binding.lottie3
            4 -> binding.lottie4
            5 -> binding.lottie5
            6 -> binding.lottie6
            7 -> binding.lottie7
            else -> binding.lottie8
        }
        lottie.visibility = View.VISIBLE
        lottie.playAnimation()
    }

    // The counter text doubles as the card's message button.
    fun setOnMessageButtonClickListener(listener: () -> Unit) {
        // The lambda ignores the clicked View, and if the layout has no counterText, no listener
        // is set.
        binding.counterText?.setOnClickListener { listener() }
    }

    fun makeTouchable() {
        ViewUtils.addClickEffect(this)
    }

    companion object {
        /**
         * This is also the step at which the counter shows the help text.
         */
        private const val DEFAULT_STEP = 0

        /**
         * Scales the image from 20% to full size around its centre over 300 ms; starting it
         * replaces any animation already running on that view.
         */
        private fun AppCompatImageView.popIn() {
            ScaleAnimation(
                0.2f, 1f,
                0.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
            ).apply {
                duration = 300
                startAnimation(this)
            }
        }
    }

    /**
     * Each flag records that slot N's pop-in has played. The flags start false, live only in this
     * instance, and only an animated step 8 clears them.
     */
    private var step1Shown = false
    private var step2Shown = false
    private var step3Shown = false
    private var step4Shown = false
    private var step5Shown = false
    private var step6Shown = false
    private var step7Shown = false
}
