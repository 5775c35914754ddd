package categorytree

import eu.garlatra.customer.domain.models.StoreCategory

/** The rows of the category tree are the store's categories, under the name the observer reads them by. */
typealias CategoryModelTree = StoreCategory
