/*
 * Row holder for one text view; the constructor leaves the text field null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public MessageViewHolder(View view) {
        super(view);
    }
}
