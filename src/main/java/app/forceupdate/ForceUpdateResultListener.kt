package app.forceupdate

import j.a_2
import j.b_2

/**
 * Activity result callback of the force update screen; the result is not used.
 */
class ForceUpdateResultListener : b_2<a_2> {

    /**
     * Left empty on purpose; returning from the update flow triggers nothing here.
     */
    override fun onActivityResult(result: a_2) {
    }
}
