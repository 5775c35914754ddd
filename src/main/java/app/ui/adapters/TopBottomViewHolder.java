package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The top and bottom fields stay null until assigned; the constructor leaves them unset.
 */
public final class TopBottomViewHolder extends RecyclerView.ViewHolder {
    public View bottom;
    public View top;

    public TopBottomViewHolder(View view) {
        super(view);
    }
}
