/*
 * Row holder for a card showing an image, a title text and a button. The three views are found
 * once at creation, so binding does not search the layout again.
 */
package app.ui.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class CompetitionViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val competitionImage: ImageView = item.findViewById(R.id.card_image);
    val competitionDescription: TextView = item.findViewById(R.id.card_title);
    val competitionButton: Button = item.findViewById(R.id.card_button);
}
