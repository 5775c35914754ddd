package formatting

import eu.garlatra.customer.domain.models.Address

/** One line for a saved address: its lines, town and eircode, where present. */
fun Address.toDisplayAddress(): String =
    listOf(addressLine1, addressLine2, addressLine3, zipName, eirCode)
        .filter { !it.isNullOrBlank() }
        .joinToString(", ")
