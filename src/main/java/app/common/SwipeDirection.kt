package app.common

/** The four directions a fling on the zoomed image is sorted into (SwipeDismissListener). */
enum class SwipeDirection {
    up, down, left, right
}
