package com.denzcoskun.imageslider.models;

/**
 * Stand-in for the image-slider library's slide (the library is not served by Maven): one image,
 * given as a drawable resource.
 */
public class SlideModel {
    public final int imagePath;

    public SlideModel(int imagePath) {
        this.imagePath = imagePath;
    }
}
