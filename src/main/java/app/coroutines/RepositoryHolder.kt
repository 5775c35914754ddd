package app.coroutines

import app.remote.CardDataRepository

/**
 * Wraps the card data repository so FetchAndDispatchLambda can reach it.
 */
class RepositoryHolder(val repository: CardDataRepository)
