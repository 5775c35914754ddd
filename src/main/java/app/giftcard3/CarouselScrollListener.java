package app.giftcard3;

import app.carousel.GiftCardSelectorListener;

import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector;

/**
 * Keeps a reference to the selector it was created for.
 */
public final class CarouselScrollListener implements GiftCardSelectorListener {
    public final GiftCardSelector selector;

    public CarouselScrollListener(GiftCardSelector giftCardSelector) {
        this.selector = giftCardSelector;
    }
}
