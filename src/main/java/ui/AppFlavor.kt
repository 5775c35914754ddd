package ui

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import eu.garlatra.customer.R
import config.AppFlavor as Flavor

/**
 * What the gift-card views' click listener (ClickActionListener kinds 4 and 9) asks of the flavour:
 * the retailer it runs as, and the info popup an (i) icon opens under itself with a message.
 */
object AppFlavor {
    fun currentRetailer(): String = Flavor.getFlavor()

    /**
     * The popup the info icons of the app open (as ClickRouter 16 does for the membership info): the
     * message in a box below the icon, its arrow under the icon's centre, over [root].
     */
    fun showInfoPopup(context: Context, anchor: View?, root: View?, message: String) {
        val popupView = LayoutInflater.from(context).inflate(R.layout.view_click_router, null, false)
        val popupWindow = PopupWindow(popupView, -1, -2)
        popupView.findViewById<TextView>(R.id.messageView_click_router).text = message
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        val rect = Rect()
        anchor?.getGlobalVisibleRect(rect)
        val offset = (2 * context.resources.displayMetrics.density).toInt()
        val iconSize = context.resources.getDimension(R.dimen.popup_icon_size).toInt()
        val arrowWidth = context.resources.getDimension(R.dimen.popup_arrow_width).toInt()
        val arrow = popupView.findViewById<View>(R.id.arrow)
        val params = arrow.layoutParams as LinearLayout.LayoutParams
        params.setMargins(iconSize / 2 + rect.left - arrowWidth / 2, 0, 0, 0)
        arrow.layoutParams = params
        popupWindow.showAtLocation(root ?: anchor, 8388659, 0, rect.top + iconSize + offset)
    }
}
