/*
 * Collects the code input's text-change flow into an ItemInfo built around the passed binding.
 */
package app.verification

import app.collectors.ItemInfo
import app.databinding.CarouselBinding
import eu.garlatra.customer.views.customviews.CodeInput

internal class CodeTextWatcherCollector(
    private val fragment: VerificationFragment,
    private val binding: CarouselBinding
) {

    /**
     * Reads the fragment's binding, which must be non-null when called.
     */
    suspend fun collect() {
        (fragment.binding!!.primaryView as CodeInput).codeTextWatcherAsFlow.collect(
            ItemInfo(
                5,
                fragment,
                binding
            )
        )
    }

}
