/*
 * Animator listener whose end callback only defers to the base adapter.
 */
package talbeno

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
  }
}
