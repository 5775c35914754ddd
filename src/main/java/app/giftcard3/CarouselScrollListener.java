package app.giftcard3;

import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener;

import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector;

/**
 * Keeps a reference to the selector it was created for.
 */
public final class CarouselScrollListener implements CarouselOnScrollListener {
    public final GiftCardSelector selector;

    public CarouselScrollListener(GiftCardSelector giftCardSelector) {
        this.selector = giftCardSelector;
    }
}
