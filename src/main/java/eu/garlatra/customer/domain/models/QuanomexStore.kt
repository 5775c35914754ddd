/*
 * Serializable store record with required name, address, contact, coordinates, services and
 * opening times; distance starts at 0.0 and showDistance at true, and both stay mutable after
 * construction.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class QuanomexStore(
    val id: Int,
    val name: String,
    val address1: String,
    val address2: String?,
    val address3: String?,
    val city: String,
    val county: String?,
    val postcode: String,
    val phone: String,
    val longitude: Double,
    val latitude: Double,
    val countryRegion: String,
    val worldRegion: String?,
    val services: List<String>,
    val storeOpenTimes: QuanomexStoreOpenTime,
    var distance: Double = 0.0,
    var showDistance: Boolean = true
):Serializable
