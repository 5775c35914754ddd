/*
 * Row holder for one button; the constructor only passes the view up, leaving the field null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public Button button;

    public ButtonViewHolder(View view) {
        super(view);
    }
}
