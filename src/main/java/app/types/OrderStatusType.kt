package app.types

/**
 * The group an order's status falls in (see MyOrder.type).
 */
enum class OrderStatusType {
    COMPLETED,
    CANCELLED,
    IN_PROGRESS
}
