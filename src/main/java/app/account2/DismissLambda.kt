/*
 * Runs a no-argument callback for DorlaTixFragment: selector 0 shows the country picker's date
 * view if a picker exists, and any other selector shows the address list.
 */
package app.account2

class DismissLambda(
    val owner: DorlaTixFragment,
    val selector: Int,
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(0),
    () -> kotlin.Unit  {
        override fun invoke() {
            when (selector) {
                0 -> {
                    when (selector) {
                        0 -> {owner.countryPicker?.showDateView()}
                        else -> {owner.showAddressList()}
                    }
                }
                else -> { when (selector) {
                0 -> {owner.countryPicker?.showDateView()}
                else -> {owner.showAddressList()}
                }}
            }
    }
}
