package eu.garlatra.customer.domain.models;

import qc.DeliveredItem;

/**
 * Immutable DeliveredItem reporting type 4. It holds a store name, three title lines, a delivered
 * count, a substitution preference and two quantity strings, all unchecked, so any may be null.
 */
public final class OrderDataHeader implements DeliveredItem {
    /**
     * Only numeric field, boxed so it may be null; the two quantity fields hold text instead.
     */
    private final Integer deliveredProductsCount;
    /**
     * Kept as a string like orderedProductsQuantity, so no arithmetic or parsing happens on it
     * here.
     */
    private final String extraProductsQuantity;
    private final String orderedProductsQuantity;
    private final String storeName;
    private final String substitutionPreference;
    private final String titleLine1;
    private final String titleLine2;
    private final String titleLine3;

    /**
     * Positional order is store name, three titles, count, substitution preference, ordered
     * quantity, then extra quantity. It differs from the field order, so callers must match it
     * exactly.
     */
    public OrderDataHeader(String storeName, String titleLine1, String titleLine2, String titleLine3, Integer deliveredProductsCount, String substitutionPreference, String orderedProductsQuantity, String extraProductsQuantity) {
        this.storeName = storeName;
        this.titleLine1 = titleLine1;
        this.titleLine2 = titleLine2;
        this.titleLine3 = titleLine3;
        this.deliveredProductsCount = deliveredProductsCount;
        this.substitutionPreference = substitutionPreference;
        this.orderedProductsQuantity = orderedProductsQuantity;
        this.extraProductsQuantity = extraProductsQuantity;
    }

    public final Integer getDeliveredProductsCount() {
        return this.deliveredProductsCount;
    }

    public final String getExtraProductsQuantity() {
        return this.extraProductsQuantity;
    }

    @Override
    public int getItemType() {
        // Fixed tag 4, distinct from the section title (5) and footer (6) DeliveredItem types.
        return 4;
    }

    public final String getOrderedProductsQuantity() {
        return this.orderedProductsQuantity;
    }

    public final String getStoreName() {
        return this.storeName;
    }

    public final String getSubstitutionPreference() {
        return this.substitutionPreference;
    }

    public final String getTitleLine1() {
        return this.titleLine1;
    }

    public final String getTitleLine2() {
        return this.titleLine2;
    }

    public final String getTitleLine3() {
        return this.titleLine3;
    }
}
