package signup

import databinding.ActivitySignUpBinding
import eu.garlatra.customer.views.activities.signUp.SignUpActivity

/** Where the media-source sheet puts the chosen source: the sign-up screen and its form. */
class SignUpHelper(val activity: SignUpActivity, val binding: ActivitySignUpBinding)
