package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The icon, subtitle and title fields are not set here and start null.
 */
public final class IconTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView subtitle;
    public TextView title;

    public IconTextViewHolder(View view) {
        super(view);
    }
}
