package eu.garlatra.customer.domain.models;

import jg.c_2;

import tj.l_2;

/**
 * Section title row of an order view, with item type 5. The title is required.
 */
public final class OrderDataSectionTitle implements c_2 {
    private final String title;

    public OrderDataSectionTitle(String title) {
        l_2.h(title, "title");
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
