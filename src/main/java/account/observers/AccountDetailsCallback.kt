package account.observers

/** The account details results as ActionDispatcher names their setter. */
typealias AccountDetailsCallback = AccountDetailsStateSetter
