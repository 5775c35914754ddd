/*
 * Converts a domain TelmeNiaRegister into the TelmeNiaRegisterRequestBody sent to the server. The
 * body's constructor arguments are passed by position, so their order must match its parameter
 * list. The address and marketing parts are mapped only when present, and a null one stays null in
 * the body.
 */
package mappers

import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.MarketingRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody

/** The club registration as the server takes it back (account details save, Quanomex flavour). */
fun TelmeNiaRegister.toRequestBody(): TelmeNiaRegisterRequestBody = TelmeNiaRegisterRequestBody(
    address?.let {
        // Every address field is copied one to one by name, so a renamed field on either side must
        // be changed here too.
        AddressRequestBody(
            ID = it.id,
            AddressLine1 = it.addressLine1,
            AddressLine2 = it.addressLine2,
            AddressLine3 = it.addressLine3,
            EirCode = it.eirCode,
            ZipName = it.zipName,
            Latitude = it.latitude,
            Longitude = it.longitude,
            IsPrimary = it.isPrimary,
            CountryID = it.countryID,
            Dependentlocality = it.dependentlocality,
            County = it.county
        )
    },
    dateOfBirth,
    digitalId,
    emailAddress,
    firstName,
    lastName,
    marketing?.let { MarketingRequestBody(it.glutenFree, it.email, it.paperless, it.sms, it.tandC) },
    mobilePhone,
    title,
    telmeNiaNumber,
    digitalVouchers
)
