/*
 * Switch table for Status indexed by ordinal. SUCCESS maps to case 1, ERROR to case 2, and all
 * other constants stay 0, which selects the default branch.
 */
package app.injection;

import eu.garlatra.customer.domain.models.Status;

// Maps Status constants to the case numbers used by switch statements.
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {
        int[] mapping = new int[Status.values().length];
        // Wrapped in try so that a constant absent at run time leaves a 0 slot instead of breaking
        // class loading.
        try {
            mapping[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$eu$garlatra$customer$domain$models$Status = mapping;
    }
}
