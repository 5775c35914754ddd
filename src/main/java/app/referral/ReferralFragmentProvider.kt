/*
 * Returns the fragment it was given on every call; index is not kept.
 */
package app.referral

import androidx.fragment.app.Fragment

class ReferralFragmentProvider(val fragment: Fragment, index: Int): () -> Any? {
    override fun invoke(): Any? {
        return fragment
    }
}
