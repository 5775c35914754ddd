package app.placeholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.observers.ViewUtils
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import fragments.BaseFragment

/**
 * The home tab of QuanomexMainActivity for a signed-out user: what the club card and the app
 * offer, with the ways to sign in or to register.
 */
class PlaceholderFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_landing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as QuanomexMainActivity
        val signIn = view.findViewById<View>(R.id.landing_sign_in)
        val signUp = view.findViewById<View>(R.id.landing_sign_up)
        signIn.setOnClickListener { activity.openSignIn(false) }
        signUp.setOnClickListener { activity.openSignUp() }
        ViewUtils.addClickEffect(signIn, signUp)
    }
}
