/*
 * Pairs a content object with its integer position; both fields are final and are set once by the
 * constructor.
 */
package app.lazylist;

import layout.OfferHeaderViewHolder;

import scroll.AccountService;

public final class IndexedContent implements OfferHeaderViewHolder {
    public final int index;
    public final AccountService content;

    public IndexedContent(AccountService content, int index) {
        this.index = index;
        this.content = content;
    }
}
