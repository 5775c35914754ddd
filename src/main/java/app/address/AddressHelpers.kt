package app.address

import eu.garlatra.customer.domain.models.Address
import formatting.format

/** Address texts of the account forms. */
object AddressHelpers {
    /** The address as one line (its non-blank lines joined by ", "), as the address list rows show it. */
    @JvmStatic
    fun formatAccountAddress(address: Address): String = address.format()
}
