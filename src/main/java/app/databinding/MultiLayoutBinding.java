/*
 * Stores the views of three different layouts in twelve shared fields, and each constructor sets
 * variant to 0, 1 or 2. The field names fit variant 1, a LinearLayout holding eight images, two
 * inner layouts and a footer text. Variants 0 and 2 reuse the same slots for other view types.
 * getRoot returns fourth, a RelativeLayout, for variant 0 and rootLayout for the other two.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.ProductView;

public final class MultiLayoutBinding implements ViewBinding {
    // Selects which of the shared layouts this binding holds
    public final int variant;
    public final LinearLayout rootLayout;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;
    public final View sixth;
    public final View seventh;
    public final View eighth;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final View footer;

    /**
     * Variant 2: ten ProductView rows and a HorizontalScrollView in eighth. Putting ProductViews
     * into leftLayout and rightLayout compiles only because ProductView is a LinearLayout.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, ProductView fourth, ProductView fifth, ProductView first,
            ProductView second, ProductView third, ProductView leftLayout, ProductView rightLayout,
            ProductView sixth, ProductView footer, ProductView seventh, HorizontalScrollView eighth) {
        variant = 2;
        this.rootLayout = rootLayout;
        this.fourth = fourth;
        this.fifth = fifth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.sixth = sixth;
        this.footer = footer;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    /**
     * Variant 1: eight ImageViews in first to eighth, two inner LinearLayouts and a TextView in
     * footer.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, ImageView first, ImageView second, ImageView third,
            ImageView fourth, ImageView fifth, ImageView sixth, ImageView seventh, ImageView eighth,
            LinearLayout leftLayout, LinearLayout rightLayout, TextView footer) {
        variant = 1;
        this.rootLayout = rootLayout;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.footer = footer;
    }

    /**
     * Variant 0: the root is the RelativeLayout in fourth, while rootLayout is only an inner
     * LinearLayout. Here sixth holds an EditText and eighth a RecyclerView.
     */
    public MultiLayoutBinding(RelativeLayout fourth, ImageView first, ImageView second, ImageView third,
            LinearLayout rootLayout, EditText sixth, TextView footer, TextView seventh, LinearLayout leftLayout,
            RecyclerView eighth, RelativeLayout fifth, LinearLayout rightLayout) {
        variant = 0;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.rootLayout = rootLayout;
        this.sixth = sixth;
        this.footer = footer;
        this.seventh = seventh;
        this.leftLayout = leftLayout;
        this.eighth = eighth;
        this.fifth = fifth;
        this.rightLayout = rightLayout;
    }

    @Override
    public final View getRoot() {
        // Example: a binding from the RelativeLayout constructor returns fourth; the other two
        // constructors' bindings return rootLayout.
        switch (variant) {
            case 0:
                return (RelativeLayout) fourth;
            default:
                return rootLayout;
        }
    }
}
