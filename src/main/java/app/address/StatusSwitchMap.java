package app.address;

import eu.garlatra.customer.domain.models.Status;

/** Maps {@link Status} constants to the case indices used when switching over them. */
public abstract class StatusSwitchMap {
    /**
     * Each lookup is guarded so a constant missing at runtime leaves its slot at 0, which matches
     * no case.
     */
    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {
        int[] map = new int[Status.values().length];
        try {
            map[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$eu$garlatra$customer$domain$models$Status = map;
    }
}
