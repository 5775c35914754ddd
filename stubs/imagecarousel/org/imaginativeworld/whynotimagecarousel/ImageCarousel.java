package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator2;

import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener;

/**
 * Stand-in for the image-carousel view (the library is not served by Maven): a plain container
 * that keeps the selected position and the scroll listener the app sets. It draws no pages.
 * Only the members the app calls.
 */
public class ImageCarousel extends FrameLayout implements DefaultLifecycleObserver {
    private int currentPosition = -1;
    private CarouselOnScrollListener onScrollListener;
    private final List<CarouselItem> data = new ArrayList<>();
    private CircleIndicator2 indicator;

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

    /** The page indicator the carousel would move along with its pages. */
    public void setIndicator(CircleIndicator2 indicator) {
        this.indicator = indicator;
    }

    /** Keeps the items the carousel would page through (the stand-in draws none). */
    public void setData(List<CarouselItem> items) {
        data.clear();
        data.addAll(items);
    }
}
