package org.imaginativeworld.whynotimagecarousel.model;

import java.util.Map;

/**
 * Stand-in for the image-carousel library's item (the library is not served by Maven): the values
 * one page is drawn from, by key (the app stores each model as JSON under "tag_item").
 */
public class CarouselItem {
    private final Map<String, String> data;

    public CarouselItem(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
