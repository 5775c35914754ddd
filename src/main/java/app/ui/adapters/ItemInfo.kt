package app.ui.adapters

/**
 * A role account.observers.ActionDispatcher takes (one of the merged listener types it implements);
 * nothing calls a member of it, so it has none.
 */
interface ItemInfo
