/*
 * Supplies LocatorListFactory, which builds the target finder list for a logger.
 */
package app.analytics.capture

import logging.AmplitudeLogger

internal object LocatorListSupplier : () -> (AmplitudeLogger) -> List<ViewTargetFinder> {
    override fun invoke(): (AmplitudeLogger) -> List<ViewTargetFinder> = LocatorListFactory
}
