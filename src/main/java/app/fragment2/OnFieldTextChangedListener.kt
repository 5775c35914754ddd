/*
 * Adapts a field's text-change callback into a one-argument function that, for any index and any
 * text including null, re-checks the fragment's next button.
 */
package app.fragment2

import kotlin.jvm.internal.Lambda

class OnFieldTextChangedListener(val fragment: TelmeNiaRegistrationFragment, val index: Int) : Lambda<Unit>(1),
    Function1<String?, Unit> {

    override fun invoke(it: String?) {
        when (index) {
            0 -> fragment.updateNextButtonState()
            1 -> fragment.updateNextButtonState()
            else -> fragment.updateNextButtonState()
        }
    }
}
