package app.coroutines

import app.remote.PhoneVerifier
import app.remote.StripeSettingsSaver
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The membership, phone-verification and Stripe-settings calls of the screens. One class serves
 * three use cases: built with a kind and then given its repository (MembershipRepository or
 * PhoneVerifier), or built over the StripeSettingsSaver. The jobs read the one slot under the
 * names below.
 */
class BottomSheetBuilder {

    /** The repository this instance works over. */
    var repository: Any? = null

    /** The request last started, kept so the screen can cancel it. */
    var job: Job? = null

    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(saver: StripeSettingsSaver) {
        this.kind = 0
        this.repository = saver
    }

    val membershipRepository: Any?
        get() = repository

    val dependency: Any?
        get() = repository

    val phoneVerifier: Any?
        get() = repository

    val phoneCheck: PhoneVerifier
        get() = repository as PhoneVerifier

    val saver: StripeSettingsSaver
        get() = repository as StripeSettingsSaver

    /** Fetches the Stripe key and keeps it; the result comes on the main thread. */
    fun loadStripeSettings(onResult: (ApiResult<*>) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch { loadAndDispatch(this@BottomSheetBuilder, onResult) }
    }
}
