/*
 * Rating tap callbacks: one takes no argument, the other receives the rating as an Int.
 */
package app.checkout.ui

interface OnRatingClickListener {
    fun firstTimeClickListener()

    fun secondaryClickListener(rating: Int)
}
