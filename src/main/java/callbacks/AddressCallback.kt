package callbacks

import eu.garlatra.customer.domain.models.Address

/**
 * What the address list hands the address of a tapped row to (edit, delete or choose it).
 */
typealias AddressCallback = (Address) -> Unit
