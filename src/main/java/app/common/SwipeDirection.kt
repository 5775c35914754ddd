package app.common

/** The direction of a fling on the zoom screen (SwipeDismissListener). */
enum class SwipeDirection { up, down, left, right }
