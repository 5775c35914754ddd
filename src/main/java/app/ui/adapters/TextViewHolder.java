/*
 * Row holder for one text view; construction leaves the text field null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public TextViewHolder(View view) {
        super(view);
    }
}
