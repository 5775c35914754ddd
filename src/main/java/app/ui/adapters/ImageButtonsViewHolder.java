/*
 * Row holder for three button and image pairs, named first, second and third. The constructor only
 * hands the view to RecyclerView.ViewHolder, so all six fields start null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageButtonsViewHolder extends RecyclerView.ViewHolder {
    public Button firstButton;
    public ImageView firstImage;
    public Button secondButton;
    public ImageView secondImage;
    public Button thirdButton;
    public ImageView thirdImage;

    public ImageButtonsViewHolder(View view) {
        super(view);
    }
}
