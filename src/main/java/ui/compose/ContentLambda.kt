/*
 * Re-runs a stored piece of composable content by forwarding the arguments it captured to
 * OrderPricesMapper.render.
 */
package ui.compose

import composer.ComposerScope
import geometry.ComposeOffset
import pricing.OrderPricesMapper
import runtime.ComposeFlags

class ContentLambda(
    val block: () -> Unit,
    val label: String,
    val modifier: ComposeOffset,
    val style: VNode,
    val colors: ContentColors,
    val elevation: Float,
    val enabled: Boolean,
    val changedBits: Int,
    val defaultBits: Int
) : Function2<ComposerScope, Int, Unit> {

    override fun invoke(composer: ComposerScope, changed: Int) {
        // The incoming changed value is not used. Instead, the flags come from the captured
        // changedBits with bit 0 set, passed through updateChangedFlags.
        val updated = ComposeFlags.updateChangedFlags(changedBits or 1)
        OrderPricesMapper.render(
            block, label, modifier, style, colors, elevation, enabled,
            composer, updated, defaultBits
        )
    }
}
