/*
 * Inflates a layout resource, requires one button child inside it, and keeps a holder built from
 * that button and the root layout. Once the view exists, it changes the host registration
 * activity: it hides the toolbar back icon, marks a second attempt, blanks the title and logs a
 * sign-up analytics event. It then wires the holder's content view to a click dispatcher. The
 * holder is set in onCreateView and read in onViewCreated, so that order is required, and the host
 * must be QuanomexTelmeNiaRegistrationActivity.
 */
package app.dorlatix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import app.analytics2.AnalyticsTracker
import app.databinding.LayoutHolder
import app.home.ClickDispatcher
import androidx.viewbinding.ViewBindings as ViewLookup
import fragments.BaseFragment as VNode
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity

class DorlaTixFragment : VNode() {

    /**
     * Null until onCreateView runs; onViewCreated dereferences it with !!, so it must be set
     * first.
     */
    private var binding: LayoutHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558647, container, false)
        // The lookup returns null when no child has this id, which is turned into a
        // NullPointerException naming the resource.
        val button = ViewLookup.findChildViewById(view, 2131362254) as Button?
        if (button == null) {
            val resourceName = view.resources.getResourceName(2131362254)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Assumes the inflated root is a RelativeLayout; any other root type throws
        // ClassCastException here.
        val layout = view as RelativeLayout
        // Binding holder variant 2: the button and the root layout
        binding = LayoutHolder(2, button, layout)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the fragment is hosted by any other activity.
        val activity = requireActivity() as QuanomexTelmeNiaRegistrationActivity
        activity.binding?.toolbar?.binding?.backIcon?.visibility = View.GONE
        activity.isSecondAttempt = true
        (requireActivity() as QuanomexTelmeNiaRegistrationActivity).setToolbarTitle("")
        AnalyticsTracker.trackSignUpFlow("cannot verify clubcard", null)
        binding!!.contentView.setOnClickListener(ClickDispatcher(this, 25))
    }
}
