package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.ImageView;

import com.denzcoskun.imageslider.models.SlideModel;

import java.util.List;

/**
 * Stand-in for the image-slider view (the library is not served by Maven): a plain container, so
 * layouts that hold a slider inflate. Members are added as the app's callers of them come in.
 */
public class ImageSlider extends RelativeLayout {
    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first slide (the stand-in does not slide between them). */
    public void setImageList(List<SlideModel> imageList) {
        removeAllViews();
        if (!imageList.isEmpty()) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(imageList.get(0).imagePath);
            addView(image);
        }
    }
}
