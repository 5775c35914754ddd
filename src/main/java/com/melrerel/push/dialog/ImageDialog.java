/*
 * Shows a rich push's image in a dialog without a title, whose single ImageView is filled by Glide
 * from the URL and dismisses the dialog when tapped.
 */
package com.melrerel.push.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the image or GIF of a rich push; a tap closes it.
 */
public class ImageDialog extends Dialog {

    private final String imageUrl;

    public ImageDialog(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(getContext());
        // Keeps the image's aspect ratio by letting the view resize to the drawable's bounds.
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(view -> dismiss());
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(getContext()).load(imageUrl).into(imageView);
    }
}
