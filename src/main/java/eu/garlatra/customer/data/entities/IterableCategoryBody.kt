/*
 * Wraps an optional store category iterable entity in one nullable data property.
 */
package eu.garlatra.customer.data.entities

class IterableCategoryBody(val data:StoreCategoryIterableEntity?)
