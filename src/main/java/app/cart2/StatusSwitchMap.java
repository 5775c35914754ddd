/*
 * Maps each Status ordinal to a switch case number, SUCCESS to 1 and ERROR to 2; other constants
 * stay 0, and an entry whose constant is missing at runtime stays 0 through the caught
 * NoSuchFieldError.
 */
package app.cart2;

import eu.garlatra.customer.domain.models.Status;

public abstract class StatusSwitchMap {

    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {

        int[] map = new int[Status.values().length];

        try {

            map[Status.SUCCESS.ordinal()] = 1;

        }

        catch (NoSuchFieldError noSuchFieldError) {
        }

        try {

            map[Status.ERROR.ordinal()] = 2;

        }

        catch (NoSuchFieldError noSuchFieldError2) {
        }

        $SwitchMap$eu$garlatra$customer$domain$models$Status = map;

    }

}
