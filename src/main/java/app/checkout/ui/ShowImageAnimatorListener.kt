/*
 * Animator listener that makes the holder's image view visible when an animation ends. Start,
 * repeat and cancel do nothing, and a null binding or image view skips the change.
 */
package app.checkout.ui

import android.animation.Animator
import android.view.View
import android.widget.ImageView

class ShowImageAnimatorListener(private val holder: ImageHolder) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        (holder.binding?.imageView as ImageView?)?.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
