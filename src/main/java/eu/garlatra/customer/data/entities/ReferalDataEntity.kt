/*
 * Wraps exactly one non-null ReferalEntity under the referals property.
 */
package eu.garlatra.customer.data.entities

class ReferalDataEntity(
        val referals: ReferalEntity
)
