package ui

import android.view.View

/**
 * Gives side-by-side buttons one width, the widest one's, once they are laid out, so the row
 * reads as a set whatever their texts.
 */
object AlignButtons {
    fun alignButtons(vararg buttons: View) {
        val first = buttons.firstOrNull() ?: return
        first.post {
            val width = buttons.maxOf { it.width }
            if (width > 0) {
                buttons.forEach { button ->
                    button.layoutParams = button.layoutParams.also { it.width = width }
                }
            }
        }
    }
}
