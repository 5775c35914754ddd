/*
 * Hides or repositions sections of a ReviewBinding when an animation ends, with the action chosen
 * by branch.
 */
package talbeno

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import app.databinding.ReviewBinding

class BindingAnimatorListener( val binding: ReviewBinding, val branch: Int) : AnimatorListenerAdapter() {
  public override fun onAnimationEnd(animation: Animator) {
    when(branch) {
      0 -> {
        super.onAnimationEnd(animation)
                    (binding.sectionTwo as LinearLayout).visibility = View.GONE
      }
      else -> {
        // Any nonzero branch slides sectionThree back to translationY 0 in 1 ms. It then chains a
        // branch-0 listener, so sectionTwo is hidden once that slide finishes.
        super.onAnimationEnd(animation)
                    (binding.sectionThree as LinearLayout).animate()
                        .translationY(0f)
                        .setDuration(1)
                        .setListener(BindingAnimatorListener(binding, 0))
      }
    }
  }
}
