package app.collectors

import android.view.View
import app.databinding.CarouselBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a text flow for the screen kind names: 5 is the verification code (target the
 * VerificationFragment, argument its binding), where a changed code hides the error shown under it.
 */
class ItemInfo(val kind: Int, val target: Any?, val argument: Any?) : FlowCollector<CharSequence?> {
    override suspend fun emit(value: CharSequence?) {
        when (kind) {
            else -> (argument as CarouselBinding).textView?.visibility = View.INVISIBLE
        }
    }
}
