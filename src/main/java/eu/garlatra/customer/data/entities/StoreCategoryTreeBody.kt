/*
 * Wraps a nullable list of StoreCategoryEntity items under StoreCategoryTree.
 */
package eu.garlatra.customer.data.entities

class StoreCategoryTreeBody constructor(
    val StoreCategoryTree: List<StoreCategoryEntity>?
)
