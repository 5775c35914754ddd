/*
 * Holds a nullable StoreCategoryEntity list in Category, which is a var and can be reassigned
 * after construction.
 */
package eu.garlatra.customer.data.entities

class StoreCategoryTreeEntity(
    var Category: List<StoreCategoryEntity>?
)
