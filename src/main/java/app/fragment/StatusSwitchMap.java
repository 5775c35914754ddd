/*
 * Maps each Status ordinal to a switch case number: SUCCESS to 1, ERROR to 2 and any other
 * constant to 0. A missing constant is skipped.
 */
package app.fragment;

import eu.garlatra.customer.domain.models.Status;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {
        int[] is = new int[Status.values().length];
        try {
            is[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$eu$garlatra$customer$domain$models$Status = is;
    }
}
