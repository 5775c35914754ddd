package formatting

import eu.garlatra.customer.domain.models.Address

/**
 * The text of an address row: its non-blank address lines, joined by ", ".
 */
fun Address.format(): String =
    listOfNotNull(addressLine1, addressLine2, addressLine3).filter { it.isNotBlank() }.joinToString(", ")
