/*
 * Immutable body wrapping a required store entity with two optional extras, a previous-order flag
 * and a high-demand message, each returned exactly as passed in.
 */
package eu.garlatra.customer.data.entities;

import kotlin.jvm.internal.Intrinsics;

public final class StoreDataBody {
    /**
     * Boxed rather than primitive, so a missing value stays null and remains distinguishable from
     * false.
     */
    private final Boolean hasPreviousOrder;
    private final String highDemandMessage;
    private final StoreDataEntity store;

    public StoreDataBody(StoreDataEntity store, Boolean hasPreviousOrder, String highDemandMessage) {
        // The store is the only argument checked; a null store fails here, while the flag and
        // message may be null.
        Intrinsics.checkNotNullParameter(store, "store");
        this.store = store;
        this.hasPreviousOrder = hasPreviousOrder;
        this.highDemandMessage = highDemandMessage;
    }

    public final Boolean getHasPreviousOrder() {
        return this.hasPreviousOrder;
    }

    public final String getHighDemandMessage() {
        return this.highDemandMessage;
    }

    public final StoreDataEntity getStore() {
        return this.store;
    }
}
