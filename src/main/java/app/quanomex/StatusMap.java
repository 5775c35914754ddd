package app.quanomex;

import eu.garlatra.customer.domain.models.Status;

// Maps Status ordinals to the case numbers used by switch statements.
public abstract class StatusMap {
    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {
        // Sized from the enum, so any ordinal is a valid index; unmapped constants stay 0.
        int[] map = new int[Status.values().length];
        // A missing constant throws NoSuchFieldError, which is caught so its slot stays 0.
        try {
            map[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$eu$garlatra$customer$domain$models$Status = map;
    }
}
