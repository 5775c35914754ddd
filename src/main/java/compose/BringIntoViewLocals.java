/*
 * Holds the modifier-local key that bring-into-view requesters are published under.
 */
package compose;

import modifierlocal.ModifierLocalKey;

public abstract class BringIntoViewLocals {
    public static final ModifierLocalKey LocalBringIntoView = com.bumptech.glide.d_2.u(DefaultLocalProvider.INSTANCE);
}
