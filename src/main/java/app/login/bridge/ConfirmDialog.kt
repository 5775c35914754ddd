/*
 * Shows a confirmation dialog about a car. The constructor stores the car name as owner and sets
 * mode to 2. onCreate then inflates the layout and checks that its three required child views
 * exist. It fills the title and description with text that includes the name when one is given,
 * and hands button clicks to a shared dispatcher.
 */
package app.login.bridge

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import app.databinding.RecyclerBinding
import app.home.ClickDispatcher
import androidx.viewbinding.ViewBindings

class ConfirmDialog : Dialog {
    // Tells which constructor built the dialog and what owner holds
    val mode: Int
    val owner: Any?

    constructor(carName: String?, context: Context) : super(context) {
        mode = 2
        owner = carName
    }

    override fun onCreate(state: Bundle?) {
        when (mode) {
            2 -> {
                super.onCreate(state)
                // Feature 1 is the no-title window feature, and it must be requested before
                // setContentView is called.
                requestWindowFeature(1)
                // The view is inflated with no parent, so its root layout parameters are not
                // applied from any container.
                val view = layoutInflater.inflate(2131558921, null, false)
                // Id reported if a required child view is missing
                var missingId = 2131362363
                val descriptionView = ViewBindings.findChildViewById(view, 2131362363) as TextView?
                if (descriptionView != null) {
                    // missingId moves ahead before each lookup, so the thrown message names the
                    // first child view that was absent.
                    missingId = 2131363921
                    val button = ViewBindings.findChildViewById(view, 2131363921) as Button?
                    if (button != null) {
                        missingId = 2131364347
                        val titleView = ViewBindings.findChildViewById(view, 2131364347) as TextView?
                        if (titleView != null) {
                            // The layout root is cast to ScrollView, so a layout with a different
                            // root type fails here with a ClassCastException.
                            val root = view as ScrollView
                            RecyclerBinding(root, descriptionView, button, titleView, 11)
                            setContentView(root)
                            val carName = owner as String?
                            if (carName != null && carName.isNotEmpty()) {
                                titleView.text = context.getString(2131953462, carName)
                                descriptionView.text = context.getString(2131953460, carName)
                            } else {
                                titleView.text = context.getString(2131953463)
                                descriptionView.text = context.getString(2131953461)
                            }
                            button.setOnClickListener(ClickDispatcher(this@ConfirmDialog, 12))
                            return
                        }
                    }
                }
                // This is reached only when one of the three child lookups returned null.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                )
            }
            else -> {
                super.onCreate(state)
            }
        }
    }

    companion object {
        const val MODE_DEFAULT = 0
    }
}
