package status

/**
 * How a club card ended up on the account: CREATED for a card registered in the app, LINKED for an
 * existing card that was linked. The personal details screen receives its name.
 */
enum class CardLinkStatus {
    CREATED,
    LINKED
}
