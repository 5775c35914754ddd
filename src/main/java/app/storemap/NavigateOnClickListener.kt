/*
 * Opens turn-by-turn directions to a fixed point when a view is clicked, trying the maps app first
 * and a web directions link second, and doing nothing if neither can be handled.
 */
package app.storemap

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity

internal class NavigateOnClickListener(
    private val latitude: Double,
    private val longitude: Double,
    private val activity: QuanomexStoreDetailsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val context: Context = activity
        // With latitude 52.1 and longitude 4.3, the URI is google.navigation:q=52.1,4.3.
        val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        try {
            context.startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
            // The fallback sets no package, so any app that handles the https link may open it.
            try {
                val unrestrictedIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude")
                )
                context.startActivity(unrestrictedIntent)
            } catch (innerException: ActivityNotFoundException) {
                // No app can open the link; nothing more to do
            }
        }
    }

}
