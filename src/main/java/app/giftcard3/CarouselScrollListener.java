package app.giftcard3;

import androidx.recyclerview.widget.RecyclerView;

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

    /** The carousel has come to rest on a page (an arrow moved it there): that design becomes the selected one. */
    @Override
    public void onScrollStateChanged(int newState, int position) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            selector.selectedIndex = position;
            selector.updateSelection();
        }
    }
}
