/*
 * Row holder grouping an arrow image, a logo image, a ChristmasCompetitionView, a ConstraintLayout
 * container and a label. The constructor only passes the view to RecyclerView.ViewHolder, so all
 * five fields start null until something assigns them.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import eu.garlatra.customer.views.customviews.ChristmasCompetitionView;

public final class ChristmasCompetitionHolder extends RecyclerView.ViewHolder {
    public ImageView arrow;
    public ChristmasCompetitionView competitionView;
    public ConstraintLayout container;
    public TextView label;
    public ImageView logo;

    public ChristmasCompetitionHolder(View view) {
        super(view);
    }
}
