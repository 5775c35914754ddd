/*
 * A switch on Status reads this table by ordinal. SUCCESS gives case 1 and ERROR gives case 2,
 * while every other constant keeps the default 0 and reaches the default branch.
 */
package app.fragments;

import eu.garlatra.customer.domain.models.Status;

// Maps Status constants to the case numbers used by switch statements.
public abstract class FragmentStatusSwitchMap {
    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {
        int[] mapping = new int[Status.values().length];
        // Each entry has its own try, so a constant missing at run time leaves its slot at 0
        // instead of failing class initialization.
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
