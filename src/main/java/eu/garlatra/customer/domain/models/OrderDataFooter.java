/*
 * Delivered-list item holding a consumer name, address and card last-four text, none of them
 * checked for null. Its item type 6 sets it apart from the header (4) and the section title (5).
 */
package eu.garlatra.customer.domain.models;

import qc.DeliveredItem;

public final class OrderDataFooter implements DeliveredItem {
    private final String address;
    private final String cardLast4Digits;
    private final String consumerName;

    /**
     * Argument order (name, address, card) differs from field declaration order.
     */
    public OrderDataFooter(String consumerName, String address, String cardLast4Digits) {
        this.consumerName = consumerName;
        this.address = address;
        this.cardLast4Digits = cardLast4Digits;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getCardLast4Digits() {
        return this.cardLast4Digits;
    }

    public final String getConsumerName() {
        return this.consumerName;
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
