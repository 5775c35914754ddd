/*
 * DeliveredItem of type 5 holding one title string, which must be non-null and is checked on
 * construction.
 */
package eu.garlatra.customer.domain.models;

import qc.DeliveredItem;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDataSectionTitle implements DeliveredItem {
    private final String title;

    public OrderDataSectionTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 5;
    }

    public final String getTitle() {
        return this.title;
    }
}
