/*
 * Maps each Status ordinal to a switch case number: SUCCESS to 1, ERROR to 2, any other constant
 * to 0.
 */
package app.fragment2;

import eu.garlatra.customer.domain.models.Status;

/**
 * Switch table for Status values.
 *
 */
public abstract class StatusMap {
    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {
        int[] is = new int[Status.values().length];
        // Catching NoSuchFieldError lets a Status lacking this constant leave its slot 0 instead
        // of failing class initialisation.
        try {
            is[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$eu$garlatra$customer$domain$models$Status = is;
    }
}
