/*
 * Wraps the country list, which may be null as well as empty.
 */
package eu.garlatra.customer.data.entities

class AvailableCountriesBody(val countries: List<AvailableCountryEntity>?)
