/*
 * Handles the end of Melrerel start-up: on failure it reports an error and stops, and on success
 * it registers the stored alias and turns push on.
 */
package app.chat.callbacks;

import com.melrerel.Melrerel;

import eu.garlatra.customer.GarlatraApplication;
import logging.ErrorLogger;
import logging.ErrorReporter;

public final class MelrerelInitListener implements Melrerel.OnInitCompletedListener {

    public static final MelrerelInitListener INSTANCE = new MelrerelInitListener();

    @Override
    public final void onInitCompleted(final boolean success, final Exception exception) {

        if (!success) {

            ErrorLogger.INSTANCE.getClass();

            ErrorReporter.report();

            return;

        }

        final String lastValue = GarlatraApplication.alias;

        // Needs a non-null, non-empty alias; with null or "" neither the alias nor push is set.
        if (lastValue != null && lastValue.length() != 0) {

            Melrerel.instance().setAlias(GarlatraApplication.alias);

            Melrerel.instance().setPushEnabled(true);

        }

    }

}
