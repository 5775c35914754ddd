package app.coroutines

import app.remote.CardDataRepository

/**
 * Wraps the card data repository so FetchAndDispatchLambda can reach it.
 */
class RepositoryHolder(val repository: CardDataRepository) {
    /** The repository as the card-summary job reads it. */
    val customerRepository: CardDataRepository
        get() = repository
}

