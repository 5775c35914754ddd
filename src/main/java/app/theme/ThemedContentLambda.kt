/*
 * A stored two-argument composable callback that captures the theme settings and content, then
 * hands them with the composer it receives to ViewFinder.applyTheme when invoked.
 */
package app.theme

import android.content.Context
import app.databinding.ComposerScope
import kotlin.jvm.internal.Lambda

class ThemedContentLambda(
    val context: Context,
    val darkTheme: Boolean,
    val dynamicColor: Boolean,
    val options: ThemeOptions,
    val content: Function2<ComposerScope, Int, Unit>,
    val changedFlags: Int,
    val extraChangedFlags: Int

) : Lambda<Unit>(2), Function2<ComposerScope, Int, Unit> {
    override fun invoke(composer: ComposerScope, changed: Int) {
        // Bit 0 is set on the stored flags before ComposeFlags.updateChangedFlags normalises them;
        // extraChangedFlags pass through unchanged.
        ViewFinder.applyTheme(
            context,
            darkTheme,
            dynamicColor,
            options,
            content,
            composer,
            ComposeFlags.updateChangedFlags(changedFlags or 1),
            extraChangedFlags
        )
    }

}
