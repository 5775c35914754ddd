package listeners

/**
 * Listener a date-of-birth input accepts for its validity; nothing calls it yet.
 */
interface DobValidityListener
