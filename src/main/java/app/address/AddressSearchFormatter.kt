package app.address

import eu.garlatra.customer.domain.models.AddressSearch

/** One line for an address found by the lookup: its lines, town and postcode, where present. */
object AddressSearchFormatter {
    @JvmStatic
    fun format(address: AddressSearch): String =
        listOf(address.addressline1, address.addressline2, address.addressline3, address.posttown, address.postcode)
            .filter { !it.isNullOrBlank() }
            .joinToString(", ")
}
