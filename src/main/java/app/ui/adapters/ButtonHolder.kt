/*
 * Row holder exposing one Button, looked up once when the holder is created.
 */
package app.ui.adapters

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class ButtonHolder(item: View) : RecyclerView.ViewHolder(item) {
    val clickArea: Button = item.findViewById(R.id.button);
}
