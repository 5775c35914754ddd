package app.mapper

import eu.garlatra.customer.data.entities.AddressEntity
import eu.garlatra.customer.data.entities.AddressSearchEntity
import eu.garlatra.customer.domain.models.Address

/** The address entities of the address calls (app.remote.CustomerApiClient) as Address models. */
object AddressMapper {

    /** A saved address of the user. */
    fun toAddress(entity: AddressEntity): Address = entity.toAddress()

    /**
     * The address the server found for the user's Eircode/postcode (the available-clients call):
     * its user address id, country, lines, postcode, coordinates, town, county and locality.
     */
    fun toAddress(entity: AddressSearchEntity): Address = Address(
        id = entity.UserAddressID,
        addressLine1 = entity.addressline1,
        addressLine2 = entity.addressline2,
        addressLine3 = entity.addressline3,
        latitude = entity.latitude?.toDoubleOrNull(),
        longitude = entity.longitude?.toDoubleOrNull(),
        eirCode = entity.postcode,
        countryID = entity.CountryId,
        dependentlocality = entity.dependentlocality,
        county = entity.county,
        town = entity.posttown,
    )
}
