/*
 * Extension properties that give AddressRequestBody camelCase accessors, each one a direct
 * pass-through to the capitalized body field of the same type. Extension properties have no
 * backing field of their own. Setting one writes the body's field itself, and reading one returns
 * whatever that field holds at the moment, null included. Being internal, they can be reached only
 * from this module.
 */
package app.coroutines

import eu.garlatra.customer.domain.requestBody.AddressRequestBody

/*
 * The fields of the address request under the names of the Address model, as AddAddressJob and
 * AddressSaveCall set them; the body keeps its wire names.
 */
internal var AddressRequestBody.addressLine1: String?
    get() = AddressLine1
    set(value) {
        AddressLine1 = value
    }

internal var AddressRequestBody.addressLine2: String?
    get() = AddressLine2
    set(value) {
        AddressLine2 = value
    }

internal var AddressRequestBody.addressLine3: String?
    get() = AddressLine3
    set(value) {
        AddressLine3 = value
    }

internal var AddressRequestBody.eirCode: String?
    get() = EirCode
    set(value) {
        EirCode = value
    }

internal var AddressRequestBody.zipName: String?
    get() = ZipName
    set(value) {
        ZipName = value
    }

/**
 * Neither the getter nor the setter encodes anything. The stored string is exactly what the caller
 * assigns.
 */
internal var AddressRequestBody.encodedDeliveryInstructions: String?
    get() = EncodedDeliveryInstructions
    set(value) {
        EncodedDeliveryInstructions = value
    }

/**
 * The coordinates are nullable Doubles, so an unset position passes through as null rather than
 * 0.0.
 */
internal var AddressRequestBody.latitude: Double?
    get() = Latitude
    set(value) {
        Latitude = value
    }

internal var AddressRequestBody.longitude: Double?
    get() = Longitude
    set(value) {
        Longitude = value
    }

/**
 * The Boolean flags in this file are nullable, so a body can hold no value as well as true or
 * false.
 */
internal var AddressRequestBody.isPrimary: Boolean?
    get() = IsPrimary
    set(value) {
        IsPrimary = value
    }

internal var AddressRequestBody.countryID: Int?
    get() = CountryID
    set(value) {
        CountryID = value
    }

internal var AddressRequestBody.newRegistered: Boolean?
    get() = NewRegistered
    set(value) {
        NewRegistered = value
    }

internal var AddressRequestBody.dependentlocality: String?
    get() = Dependentlocality
    set(value) {
        Dependentlocality = value
    }

internal var AddressRequestBody.isConfirmed: Boolean?
    get() = IsConfirmed
    set(value) {
        IsConfirmed = value
    }

internal var AddressRequestBody.referCode: String?
    get() = ReferCode
    set(value) {
        ReferCode = value
    }

internal var AddressRequestBody.county: String?
    get() = County
    set(value) {
        County = value
    }

internal var AddressRequestBody.isDeliveryAddress: Boolean?
    get() = IsDeliveryAddress
    set(value) {
        IsDeliveryAddress = value
    }
