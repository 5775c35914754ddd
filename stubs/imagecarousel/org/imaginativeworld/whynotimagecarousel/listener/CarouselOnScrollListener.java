package org.imaginativeworld.whynotimagecarousel.listener;

/**
 * Stand-in for the image-carousel library's scroll callback (the library is not served by Maven).
 * Both methods have empty defaults, as in the library.
 */
public interface CarouselOnScrollListener {
    default void onScrollStateChanged(int newState, int position) {
    }

    default void onScrolled(int dx, int dy) {
    }
}
