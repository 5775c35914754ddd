package app.analytics.capture

import io.sentry.hints.i_2
import logging.AmplitudeLogger

/**
 * Order matters: the Compose locator, when present, comes before the View locator.
 */
internal object LocatorListFactory : (AmplitudeLogger) -> List<ViewTargetFinder> {
    override fun invoke(logger: AmplitudeLogger): List<ViewTargetFinder> {
        val locators = mutableListOf<ViewTargetFinder>()
        // Add the Compose locator only if Compose and its locator class are on the classpath
        val hasCompose = i_2.i0("androidx.compose.ui.node.Owner", null) &&
            i_2.i0("com.amplitude.android.internal.locators.ComposeViewTargetLocator", null)
        if (hasCompose) {
            locators.add(ComposeTargetLocator(logger))
        }
        // Always add basic View locator
        locators.add(ClickableViewLocator())
        return locators
    }
}
