/*
 * Row holder for a button and an icon; the constructor only passes the view up, leaving both
 * fields null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionItemViewHolder extends RecyclerView.ViewHolder {
    public Button button;
    public ImageView icon;

    public ActionItemViewHolder(View view) {
        super(view);
    }
}
