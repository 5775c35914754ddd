package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener;

/**
 * Stand-in for the image-carousel view (the library is not served by Maven): a plain container
 * that keeps the selected position and the scroll listener the app sets. It draws no pages.
 * Only the members the app calls.
 */
public class ImageCarousel extends FrameLayout {
    private int currentPosition = -1;
    private CarouselOnScrollListener onScrollListener;

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Moves to the page and tells the scroll listener, as a finished scroll would. */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(0, position);
        }
    }

    /** The library starts and stops auto-play with the lifecycle; this stand-in has none, so it only accepts it. */
    public void registerLifecycle(Lifecycle lifecycle) {
    }

    public CarouselOnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public void setOnScrollListener(CarouselOnScrollListener listener) {
        onScrollListener = listener;
    }
}
