package app.address

import eu.garlatra.customer.domain.models.AddressSearch

/**
 * The text of an address search result: its non-blank lines, town, county and postcode, joined by ", ".
 */
object AddressSearchFormatter {
    @JvmStatic
    fun format(address: AddressSearch): String =
        listOfNotNull(address.addressline1, address.addressline2, address.addressline3, address.posttown, address.county, address.postcode)
            .filter { it.isNotBlank() }.joinToString(", ")
}
